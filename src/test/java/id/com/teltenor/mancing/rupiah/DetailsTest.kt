package id.com.teltenor.mancing.rupiah

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsWebRupiahActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DetailsTest {

    @Before
    fun setUp() = FakeServer.reset()

    private fun details(jumpUrl: String) = """{"code":0,"msg":"","data":{"pid":"p1","product_name":"Dana","price_min":"500000",""" +
            """"price_max":"2000000","icon":"","jump_url":"$jumpUrl","pass_rate_score":"4.5","speed_score":"4.0","dunning_score":"3.5",""" +
            """"total_score":"4.2","package_name":"x","apk_status":"1","loan_description":"Intro","interest_template":{"loan_amount":"2000000",""" +
            """"repay_amount":"2300000","interest_amount":"200000","admin_amount":"100000","interest_admin":"300000","cycle":"91"}}}"""

    private fun open(jumpUrl: String): MancingDetailsRupiahActivity {
        FakeServer.answer("info", details(jumpUrl))
        val activity = Robolectric.buildActivity(MancingDetailsRupiahActivity::class.java, Intent().putExtra("id", "p1")).setup().get()
        assertEquals("p1", FakeServer.take("info")["pid"])
        waitFor { activity.findViewById<TextView>(R.id.tv_name).text == "Dana" }
        return activity
    }

    @Test
    fun detailsFillTheScreenAndDownloadOpensTheStore() {
        val activity = open("https://play.google.com/store/apps/details?id=com.example.dana")
        assertEquals("Dana", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("4.2", "Disetujui 4.5", "Kecepatan 4.0", "Penagihan 3.5", "Intro", "(Rp500.000~Rp2.000.000)", "Rp 2.000.000",
                "91 Hari", "Rp 2300000", "Rp 2000000", "Rp 100000", "Download dan Pinjam dari Dana"),
                listOf(R.id.tv_score, R.id.tv_speed_1, R.id.tv_speed_2, R.id.tv_speed_3, R.id.tv_intro, R.id.tv_amount, R.id.tv_money,
                        R.id.tv_term, R.id.tv_payment, R.id.tv_loan, R.id.tv_interest_admin, R.id.btn_download).map { activity.text(it) })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        activity.findViewById<View>(R.id.btn_download).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dana", store.dataString)
        assertEquals("p1", FakeServer.take("productclick")["pid"])
    }

    @Test
    fun downloadOpensOtherLinksInTheWebPageAndIgnoresAnEmptyOne() {
        val activity = open("https://loan.example/apply")
        activity.findViewById<View>(R.id.btn_download).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(MancingDetailsWebRupiahActivity::class.java.name, web.component.className)
        assertEquals("https://loan.example/apply", web.getStringExtra("url"))
        FakeServer.take("productclick")

        val empty = open("")
        empty.findViewById<View>(R.id.btn_download).performClick()
        assertNull(shadowOf(empty).nextStartedActivity)
        assertTrue(FakeServer.noRequest("productclick"))
    }

    @Test
    fun failedDetailsToastAndCloseTheProgressDialog() {
        Robolectric.buildActivity(MancingDetailsRupiahActivity::class.java, Intent().putExtra("id", "p9")).setup()
        FakeServer.take("info")
        waitFor { ShadowToast.getTextOfLatestToast() == "Kesalahan jaringan" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun comingBackShowsRecommendationsWhoseIconsOpenTheirLinks() {
        val controller = Robolectric.buildActivity(MancingDetailsRupiahActivity::class.java, Intent().putExtra("id", "p1"))
        FakeServer.answer("info", details(""))
        FakeServer.answer("nlist", products(1..4))
        val activity = controller.setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_name).text == "Dana" }
        controller.pause().resume()
        assertEquals("recommend_sort", FakeServer.take("nlist")["sort"])
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val grid = dialog.findViewById<RecyclerView>(R.id.rc_recommend)!!
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, grid.adapter!!.itemCount)
        waitFor { grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("https://loan.example/2", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        assertEquals("", FakeServer.take("productclick")["pid"])
        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closingWhileRecommendationsLoadCancelsThem() {
        val arrived = CountDownLatch(1)
        val release = CountDownLatch(1)
        FakeServer.answer("info", details(""))
        FakeServer.answers["nlist"] = { arrived.countDown(); release.await(10, TimeUnit.SECONDS); products(1..4) }
        val controller = Robolectric.buildActivity(MancingDetailsRupiahActivity::class.java, Intent().putExtra("id", "p1")).setup()
        waitFor { controller.get().findViewById<TextView>(R.id.tv_name).text == "Dana" }
        controller.pause().resume()
        waitFor { arrived.count == 0L }
        try {
            controller.pause().stop().destroy()
            waitFor { callsRunning() == 0 }
        } finally {
            release.countDown()
        }
    }
}
