package id.com.teltenor.mancing.rupiah

import android.os.Looper
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingSplashRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingMainRupiahActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = FakeServer.reset()

    @Test
    fun newInstallFetchesGuidThenOpensHome() {
        FakeServer.answers["guid"] = """{"code":0,"msg":"","data":{"guid":"g-1"}}"""
        val splash = Robolectric.buildActivity(MancingSplashRupiahActivity::class.java).setup().get()
        assertEquals("guid", FakeServer.take().first)
        waitFor { prefs().getString("pre_g_id", "") == "g-1" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MancingMainRupiahActivity::class.java.name, shadowOf(splash).nextStartedActivity.component.className)
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("id.com.teltenor.mancing.rupiah", 0)
}
