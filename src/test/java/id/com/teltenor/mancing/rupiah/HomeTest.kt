package id.com.teltenor.mancing.rupiah

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.center.MancingCenterRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingMainRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingOtherRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingRegisterRupiahActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() = FakeServer.reset()

    private fun home(sort: String = "") =
            Robolectric.buildActivity(MancingMainRupiahActivity::class.java, Intent().putExtra("sort", sort)).setup()

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.items() = (adapter as BaseQuickAdapter<ListsEntity.Data, *>).data.map { it.productName }

    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Later pages are empty, so the list ends after the first. */
    private fun firstPage(json: String) {
        FakeServer.answers["nlist"] = { if (it["start"] == 0L) json else products(IntRange.EMPTY) }
    }

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun homeShowsTitleHeaderAndFirstPageAndOpensProducts() {
        firstPage(products(1..20))
        val home = home().get()
        val request = FakeServer.take("nlist")
        assertEquals(listOf(null, 0L, 20L), listOf(request["sort"], request["start"], request["limit"]))
        assertEquals("Mancing Rupiah", home.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_account) != null)
        shadowOf(home).clickMenuItem(R.id.menu_account)
        assertEquals(MancingCenterRupiahActivity::class.java.name, next(home).component.className)

        val row = home.list().row(1)
        assertEquals(listOf("Produk 1", "4.1", "1.500.000", "Bunga 0.5%", "91 Hari", "ulasan 1"),
                listOf(R.id.tv_name, R.id.tv_score, R.id.tv_rp, R.id.tv_term, R.id.tv_process, R.id.tv_tips)
                        .map { row.findViewById<TextView>(it).text.toString() })
        row.performClick()
        val details = next(home)
        assertEquals(MancingDetailsRupiahActivity::class.java.name, details.component.className)
        assertEquals("p1", details.getStringExtra("id"))

        home.list().row(0).findViewById<View>(R.id.ll_easy_approve).performClick()
        assertEquals("fast_sort", next(home).getStringExtra("sort"))
        home.list().row(0).findViewById<View>(R.id.ll_new_product).performClick()
        assertEquals(MancingOtherRupiahActivity::class.java.name, next(home).also { assertEquals("new_sort", it.getStringExtra("sort")) }.component.className)
    }

    @Test
    fun scrollingToTheEndAppendsEachPageOnceUntilAnEmptyPage() {
        FakeServer.answers["nlist"] = { when (it["start"]) { 0L -> products(1..20); 1L -> products(21..40); else -> products(IntRange.EMPTY) } }
        val list = home().get().list()
        FakeServer.take("nlist")
        waitFor { list.items().size == 20 }
        list.scrollToPosition(20)
        assertEquals(1L, FakeServer.take("nlist")["start"])
        waitFor { list.items().size == 40 }
        list.scrollToPosition(40)
        assertEquals(2L, FakeServer.take("nlist")["start"])
        list.scrollToPosition(0)
        list.scrollToPosition(40)
        assertTrue(FakeServer.noRequest("nlist"))
        assertEquals((1..40).map { "Produk $it" }, list.items())
    }

    @Test
    fun pullToRefreshReloadsTheFirstPage() {
        firstPage(products(1..20))
        val home = home().get()
        FakeServer.take("nlist")
        waitFor { home.list().items().size == 20 }
        firstPage(products(21..40))
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(refresh) as SwipeRefreshLayout.OnRefreshListener
        pull.onRefresh()
        assertEquals(0L, FakeServer.take("nlist")["start"])
        waitFor { home.list().items() == (21..40).map { "Produk $it" } && !refresh.isRefreshing }
        FakeServer.reset()
        pull.onRefresh()
        FakeServer.take("nlist")
        waitFor { ShadowToast.getTextOfLatestToast() == "Kesalahan jaringan" && !refresh.isRefreshing }
        assertEquals((21..40).map { "Produk $it" }, home.list().items())
    }

    @Test
    fun failedListShowsMessageInEmptyViewAndToast() {
        val home = home().get()
        FakeServer.take("nlist")
        waitFor { home.findViewById<TextView>(R.id.emptyText)?.text == "Kesalahan jaringan" }
        assertEquals("Kesalahan jaringan", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun registerPromptShowsForGuestsOnly() {
        FakeServer.answer("pop_ups", """{"code":0,"msg":"","data":true}""")
        val home = home().get()
        assertEquals("", FakeServer.take("pop_ups")["userId"])
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.tv_register)!!.performClick()
        val register = next(home)
        assertEquals(MancingRegisterRupiahActivity::class.java.name, register.component.className)
        assertEquals(0, register.getIntExtra("type", -1))
        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        assertFalse(dialog.isShowing)

        ShadowDialog.reset()
        FakeServer.answer("pop_ups", """{"code":0,"msg":"","data":false}""")
        home()
        FakeServer.take("pop_ups")
        idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun categoryListHasNoHeaderAndSendsItsSort() {
        firstPage(products(1..3))
        val other = Robolectric.buildActivity(MancingOtherRupiahActivity::class.java,
                Intent().putExtra("sort", "fast_sort")).setup().get()
        assertEquals("fast_sort", FakeServer.take("nlist")["sort"])
        assertEquals("Mudah disetujui", other.findViewById<Toolbar>(R.id.toolbar).title)
        waitFor { other.list().items().size == 3 }
        assertEquals(3, other.list().adapter!!.itemCount)
    }

    @Test
    fun installedPackagesAreUploadedAtStartAndOnEachPackageBroadcast() {
        val controller = home()
        assertTrue((FakeServer.take("uppackage")["packages"] as List<*>).contains("id.com.teltenor.mancing.rupiah"))
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"))
        RuntimeEnvironment.getApplication().sendBroadcast(added)
        FakeServer.take("uppackage")
        controller.pause().stop().destroy()
        RuntimeEnvironment.getApplication().sendBroadcast(added)
        assertTrue(FakeServer.noRequest("uppackage"))
    }

    @Test
    fun closingHomeCancelsEveryPackageUploadStillRunning() {
        val release = CountDownLatch(1)
        FakeServer.answers["uppackage"] = { release.await(10, TimeUnit.SECONDS); OK }
        try {
            val controller = home()
            val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"))
            repeat(2) { RuntimeEnvironment.getApplication().sendBroadcast(added) }
            waitFor { callsRunning() == 2 }
            controller.pause().stop().destroy()
            waitFor { callsRunning() == 0 }
        } finally {
            release.countDown()
        }
    }

    @Test
    fun secondBackWithinTwoSecondsLeaves() {
        val home = home().get()
        home.onBackPressed()
        assertEquals("Tekan lagi untuk keluar", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
