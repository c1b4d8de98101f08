package id.com.teltenor.mancing.rupiah.mancing.rupiah

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.google.app.core.network.error.callback.ErrorCallback
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.ViewIdHolder
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.utils.AppUtils

class MancingDetailsWebRupiahActivity : BaseActivity() {

    /**
     * A one-shot flag: it is set on each hand-off to another app, and onResume clears it before
     * finishing.
     */
    private var openedExternal = false
    private var url = ""
    private var title = ""

    override fun getLayoutId() = R.layout.mancing_activity_details_rupiah_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        extras?.let {
            // Missing extras leave both values empty. An empty title falls back to app_name, but
            // an empty url is still passed to loadUrl at the end of onCreate.
            url = it.getString("url", "")
            title = it.getString("title", "")
        }
        setToolbarTitle(if (TextUtils.isEmpty(title)) getString(R.string.app_name) else title)
        val webSetting = findViewById<WebView>(ViewIdHolder.ViewIds.webView).settings
        webSetting.domStorageEnabled = true
        try {
            // If this throws, the exception goes to ErrorCallback and the rest of the settings are
            // still applied.
            webSetting.javaScriptEnabled = true
        } catch (e: Exception) {
            ErrorCallback.onError(e)
        }
        webSetting.saveFormData = false
        webSetting.savePassword = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        try {
            // Older WebView versions expose these interfaces by default
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                findViewById<WebView>(ViewIdHolder.ViewIds.webView).removeJavascriptInterface("searchBoxJavaBridge_")
                findViewById<WebView>(ViewIdHolder.ViewIds.webView).removeJavascriptInterface("accessibility")
                findViewById<WebView>(ViewIdHolder.ViewIds.webView).removeJavascriptInterface("accessibilityTraversal")
            }
        } catch (e: Exception) {
            ErrorCallback.onError(e)
        }
        findViewById<WebView>(ViewIdHolder.ViewIds.webView).webViewClient = object : WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // This overload only unwraps the request URL and delegates to the String overload,
                // so both paths go through handleUrl.
                return shouldInterceptRequest(view, request.url.toString())
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                handleUrl(url)
                // handleUrl only starts side effects; the super result lets the WebView load the
                // resource as usual.
                return super.shouldInterceptRequest(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (url.startsWith("http:")
                        || url.startsWith("https:") || url.contains("market:")) {
                        view.loadUrl(url)
                        handleUrl(url)
                        return true

                    }
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With no component or selector set, the action, data and browsable category
                    // alone choose the receiving app.
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    openedExternal = true
                    return true
                } catch (e: Exception) {
                }
                // Also when no app takes the link, so the page does not try to load it itself.
                return true
            }
        }
        findViewById<WebView>(ViewIdHolder.ViewIds.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress < 100) {
                    findViewById<ProgressBar>(ViewIdHolder.ViewIds.progress_bar).visibility = View.VISIBLE
                    findViewById<ProgressBar>(ViewIdHolder.ViewIds.progress_bar).progress = newProgress
                } else if (newProgress >= 100) {
                    findViewById<ProgressBar>(ViewIdHolder.ViewIds.progress_bar).visibility = View.GONE
                }
            }
        }
        // Loading starts only after both clients are set, so the first page already goes through
        // them.
        findViewById<WebView>(ViewIdHolder.ViewIds.webView).loadUrl(url)
    }

    private fun handleUrl(url: String) {
        if (url.contains(AppUtils.getPlayStoreUrl())) {
            openInStore(url)
        } else if (url.contains("market://details")) {
            openInStore(url)
        } else if (url.endsWith(".apk")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            startActivity(intent)
            openedExternal = true
        }
    }

    private fun openInStore(url: String) {
        // getUrlQuery's result becomes the id passed to getMarketLink, and openLink opens the link
        // it returns.
        val id = AppUtils.getUrlQuery(url)
        AppUtils.openLink(this, AppUtils.getMarketLink(this, id))
        openedExternal = true
    }

    override fun onResume() {
        super.onResume()
        // Close this screen once the user comes back from an external app
        if (openedExternal) {
            openedExternal = false
            finish()
        }
    }

    override fun releaseResources() {}

}
