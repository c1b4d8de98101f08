/*
 * Runs the splash activity against FakeServer and checks three start cases: a new install fetches
 * and stores a guid, a stored guid skips the fetch, and a failed fetch shows a toast but still
 * opens home.
 */
package id.com.teltenor.mancing.rupiah

import android.os.Looper
import com.facebook.FacebookSdk
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingSplashRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingMainRupiahActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = FakeServer.reset()

    /**
     * Runs the main looper in 100 ms steps until the splash finishes, then checks that the next
     * started activity is the home screen.
     */
    private fun splashOpensHome(): Boolean {
        val splash = Robolectric.buildActivity(MancingSplashRupiahActivity::class.java).setup().get()
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            splash.isFinishing
        }
        return shadowOf(splash).nextStartedActivity.component.className == MancingMainRupiahActivity::class.java.name
    }

    @Test
    fun newInstallFetchesGuidThenOpensHome() {
        FakeServer.answer("guid", """{"code":0,"msg":"","data":{"guid":"g-1"}}""")
        assertTrue(splashOpensHome())
        FakeServer.take("guid")
        assertEquals("g-1", prefs().getString("pre_g_id", ""))
        assertTrue(FacebookSdk.isInitialized())
    }

    @Test
    fun storedGuidOpensHomeWithoutFetch() {
        prefs().edit().putString("pre_g_id", "g-0").commit()
        assertTrue(splashOpensHome())
        assertTrue(FakeServer.noRequest("guid"))
    }

    /**
     * No guid answer is set here, and the test expects the network-error toast and no stored guid.
     */
    @Test
    fun failedFetchToastsAndStillOpensHome() {
        assertTrue(splashOpensHome())
        assertEquals("Kesalahan jaringan", ShadowToast.getTextOfLatestToast())
        assertEquals("", prefs().getString("pre_g_id", ""))
    }
}
