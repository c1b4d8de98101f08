/*
 * Checks the web-page activity: it loads the url extra under the title extra, shows progress until
 * the page reaches 100, and leaves for an outside app when the link is a store link, an .apk or a
 * non-web scheme. When the page resumes after such a hand-off, it closes itself. An ordinary https
 * link stays inside the web view.
 */
package id.com.teltenor.mancing.rupiah

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsWebRupiahActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * setup() runs create, start and resume, so the web view has already loaded the URL when the
     * test reads it.
     */
    private fun page(vararg extras: Pair<String, String>) = Robolectric.buildActivity(MancingDetailsWebRupiahActivity::class.java,
            Intent().apply { extras.forEach { putExtra(it.first, it.second) } }).setup()

    @Test
    fun pageLoadsItsUrlUnderItsTitleWithProgress() {
        val activity = page("url" to "https://loan.example/a", "title" to "Privasi").get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("Privasi", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("https://loan.example/a", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        val progress = activity.findViewById<View>(R.id.progress_bar)
        // Any value below 100 keeps the bar visible, and 100 hides it.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progress.visibility)
        // With no title extra, the toolbar shows the app name.
        assertEquals("Mancing Rupiah", page("url" to "https://loan.example/b").get().findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun storeApkAndOtherSchemesLeaveForOutsideAppsAndTheReturnClosesThePage() {
        for (url in listOf("https://play.google.com/store/apps/details?id=x", "https://loan.example/app.apk", "tel:123")) {
            val controller = page("url" to "https://loan.example/a")
            val activity = controller.get()
            val webView = activity.findViewById<WebView>(R.id.webView)
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
            // Pausing and resuming stands for coming back from the outside app, and that return
            // must finish the page.
            controller.pause().resume()
            assertTrue(activity.isFinishing)
        }
        val controller = page("url" to "https://loan.example/a")
        val webView = controller.get().findViewById<WebView>(R.id.webView)
        // Here the override also returns true, but the web view loads the link itself and starts
        // no activity.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://loan.example/next"))
        assertEquals("https://loan.example/next", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.pause().resume()
        assertFalse(controller.get().isFinishing)
    }
}
