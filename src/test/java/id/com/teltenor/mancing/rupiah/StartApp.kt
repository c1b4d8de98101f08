package id.com.teltenor.mancing.rupiah

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import id.com.teltenor.mancing.rupiah.adapter.MainAdapter
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingSplashRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingMainRupiahActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start in its host, not a test: App and the launcher activity, the splash followed to
 * the home screen, whose list is printed. Run it against a server as the README says.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(MancingSplashRupiahActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        val home = Robolectric.buildActivity(MancingMainRupiahActivity::class.java, next).setup().get()
        val adapter = home.findViewById<RecyclerView>(R.id.recyclerView).adapter as MainAdapter
        waitFor { adapter.data.isNotEmpty() }
        println("Home screen lists:")
        adapter.data.forEach { println("  " + it.productName) }
    }
}
