/*
 * Collects app-wide helpers plus one shared Toast: logging, toasts, coroutine job cancellation,
 * status bar layout, package and network queries, price and file-size formatting, Play Store
 * links, and cache sizing and cleanup. The full-screen path runs in a fixed order: a decor child
 * is removed, content children stop fitting system windows, the status bar is made transparent,
 * and then the given view is padded by the status bar height. getMarketLink picks a link scheme
 * and openLink launches a link, preferring the Play Store app when present. Cache sizing walks
 * directories recursively and hands the byte total to formatFileSize.
 */
package id.com.teltenor.mancing.rupiah.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import com.facebook.appevents.AppEventsLogger
import com.google.gson.JsonSyntaxException

import id.com.teltenor.mancing.rupiah.R

import java.io.File
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.DecimalFormat

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.JobCancellationException

import retrofit2.HttpException

object AppUtils {

@JvmField
var toast: Toast? = null
/**
 * Web base used by getMarketLink when no app handles market URIs; the caller's query string is
 * appended after a question mark.
 */
private val playStoreUrl = "https://play.google.com/store/apps/details"

fun log(tag: String, content: String?){
}

/**
 * Routes untagged messages through the two-argument overload with the fixed tag "logger".
 */
fun log(content: String?){
    log("logger", content)
}

@SuppressLint("ShowToast")
fun showToast(context: Context, content : String){
    if(toast!=null){
        toast!!.setText(content)
        toast!!.show()
    } else{
        // Built from the application context so the cached Toast does not hold on to the calling
        // Activity.
        toast = Toast.makeText(context.applicationContext, content, Toast.LENGTH_SHORT)
        toast!!.show()
    }
}

// Cancels the job if it is still active; failures are swallowed.
fun cancelJob(job: Deferred<Any>?): Unit? {
    if (job == null) {
        return null
    }
    try {
        if (job.isActive) {
            job.cancel()
        }
    } catch (e: JobCancellationException) {
        Throwable("Kesalahan jaringan")
    } catch (e: HttpException) {
        Throwable("Kesalahan jaringan")
    } catch (e: UnknownHostException) {
        Throwable("Kesalahan jaringan")
    } catch (e: ConnectException) {
        Throwable("Kesalahan jaringan")
    } catch (e: SocketException) {
        Throwable("Kesalahan jaringan")
    } catch (e: SocketTimeoutException) {
        Throwable("Kesalahan jaringan")
    } catch (e: JsonSyntaxException) {
        Throwable("Kesalahan jaringan")
    } catch (e: Throwable) {
        Throwable("Kesalahan jaringan")
    }
    return Unit
}

private fun setContentFitsSystemWindows(activity: Activity, isSet: Boolean) {
    val contentFrameLayout: ViewGroup = activity.findViewById(android.R.id.content)
    // Walks only the direct children of the content frame; children that are not a ViewGroup are
    // left untouched.
    for (i in 0 until contentFrameLayout.childCount) {
        val parent: View = contentFrameLayout.getChildAt(i)
        if (parent is ViewGroup) {
            parent.fitsSystemWindows = isSet
            parent.clipToPadding = isSet
        }
    }
}

private fun setTransparentStatusBar(activity: Activity) {
    // On Lollipop and later the window paints a transparent bar and the layout flags let content
    // extend beneath it; KitKat only gets the translucent flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

private fun addStatusBarPadding(context: Context, view: View?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        var layoutHeight = -1
        if (null != view && null != view.layoutParams) {
            layoutHeight = view.layoutParams.height
        }
        // Padding applies only to views with a fixed positive height and no top padding yet, so
        // wrap_content (-2) and match_parent (-1) are skipped and a second call does not pad
        // twice. Example: height 168 px with a 72 px status bar gives height 240 and top padding
        // 72.
        if (layoutHeight > 0 && view!!.paddingTop == 0) {
            view.layoutParams.height = view.layoutParams.height + getStatusBarHeight(context)
            view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(context), view.paddingRight, view.paddingBottom)
        }
    }
}

private fun getStatusBarHeight(context: Context): Int {
    // Looks up the platform's own status_bar_height dimension by name.
    val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return context.resources.getDimensionPixelSize(resId)
}

fun setupFullScreen(activity: Activity, view: View) {
    val decorView = activity.window.decorView as ViewGroup
    // Removes any decor child with the id android.R.id.custom before the window layout is changed.
    val fakeView = decorView.findViewById<View>(android.R.id.custom)
    if (fakeView != null) decorView.removeView(fakeView)

    setContentFitsSystemWindows(activity, false)
    setTransparentStatusBar(activity)
    addStatusBarPadding(activity, view)
}

fun getVersionCode(context: Context?): Int {
    // Returns 0 both for a null context and when the app's own package cannot be found.
    if (context == null) return 0
    try {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return pInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return 0
}

fun isPackageInstalled(context: Context?, packageName: String?): Boolean {

    if(packageName == null) return false
    if (TextUtils.isEmpty(packageName)){
        return false
    }

    var installed: Boolean
    try {
        // Counts a package as installed only if it has a launch intent, so a package without a
        // launcher activity reports false; any exception from the package manager also yields
        // false.
        installed = null != context
                && !TextUtils.isEmpty(packageName)
                && null != context.packageManager.getLaunchIntentForPackage(packageName)
    } catch (e: Exception) {
        installed = false
    }
    return installed
}

fun isNetworkConnected(context: Context?): Boolean {
    if (context == null) return false
    val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // True only when there is an active network and it reports connected.
    return networkInfo != null && networkInfo.isConnected
}

fun logEvent(context: Context?, eventName: String?){
    // The event name is prefixed with the app_name string resource and an underscore, for example
    // "<app_name>_login".
    AppEventsLogger.newLogger(context).logEvent(context!!.resources.getString(R.string.app_name)+"_"+eventName)
}

fun formatPrice(price : String) : String{
    var priceTmp = price
    if (TextUtils.isEmpty(price)) {
        return priceTmp
    }
    // Strings of up to three characters need no grouping and are returned as given.
    if (price.length <= 3) {
        return priceTmp
    }
    // Parsing happens outside the try, so non-numeric input throws to the caller. Example:
    // "1234567" formats as "1,234,567", and the comma replacement gives "1.234.567".
    val bd = BigDecimal(priceTmp)
    try {
        priceTmp = formatDecimal(",###,###", bd)
        priceTmp = priceTmp.replace(",".toRegex(), ".")
    } catch (e: Exception) {
    }

    return priceTmp
}

fun formatDecimal(pattern: String, bd: BigDecimal): String {
    val nf = DecimalFormat(pattern)
    return nf.format(bd)
}

//region tools
fun getPlayStoreUrl() = playStoreUrl
//endregion

fun getUrlQuery(url : String) : String{
   // Returns the text between the first and second question mark, or an empty string when there is
   // none; "a?b=1" gives "b=1", and "a?" gives "" because trailing empty parts are dropped.
   return url.split("\\?".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray().let { if (it.size > 1) it[1] else "" }
}

fun getMarketLink(context: Context, packageStr : String): String {

    val playStoreInstalled: Boolean
    val context = context.applicationContext
    val manager = context.packageManager

    // Probes whether any installed activity resolves a market URI; packageStr is used as the query
    // part, such as an id parameter.
    val uri = Uri.parse("market://details?" + packageStr)
    val intent = Intent(Intent.ACTION_VIEW).setData(uri)

    playStoreInstalled = intent.resolveActivity(manager) != null

    return if (playStoreInstalled) {
        "market://details?" + packageStr
    } else {
        playStoreUrl + "?" + packageStr
    }
}

fun openLink(context: Context?, link:String) {
    context?.let {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(link)
        // The new-task flag lets a context that is not an Activity start the activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // When the Play Store package has a launch intent, the intent is pinned to it; otherwise
        // the system picks a handler.
        val playStoreInstalled = isPackageInstalled(it,"com.android.vending")
        if (playStoreInstalled) {
            intent.setPackage("com.android.vending")
        }
        it.startActivity(intent)
    }
}

fun getVersionName(context: Context): String? {
    val packageManager = context.packageManager
    var versionName: String? = null
    try {
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // Stays null when the package lookup fails.
        versionName = packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return versionName
}

@Throws(Exception::class)
fun getCacheSize(context: Context): String {
    var cacheSize = getFolderSize(context.cacheDir)
    // External cache is counted only while external storage is mounted.
    cacheSize += if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        getFolderSize(context.externalCacheDir)
    } else {
        0L
    }
    return formatFileSize(cacheSize.toDouble())
}

/**
 * Deletes the cache directories themselves along with their contents.
 */
fun clearCache(context: Context) {
    // clear internal cache dir
    deleteDir(context.cacheDir)
    // clear external cache dir
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        deleteDir(context.externalCacheDir)
    }
}

private fun deleteDir(dir: File?): Boolean {
    if (dir != null && dir.isDirectory) {
        // Children are deleted depth-first, and the walk stops at the first failure, leaving the
        // rest in place and returning false.
        val children = dir.list()!!
        for (i in children.indices) {
            val success = deleteDir(File(dir, children[i]))
            if (!success) {
                return false
            }
        }
    }
    return dir!!.delete()
}

//region cache size
@Throws(Exception::class)
fun getFolderSize(file: File?): Long {
    var size: Long = 0
    try {
        // A failure while listing prints the stack trace and returns the size summed so far.
        for (aFileList in file!!.listFiles()!!) {
            size += if (aFileList.isDirectory) {
                getFolderSize(aFileList)
            } else {
                aFileList.length()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return size
}

fun formatFileSize(size: Double): String {
    val kiloByte = size / 1024
    val megaByte = kiloByte / 1024
    // Each unit is tried in turn, dividing by 1024 each time, until the value drops below 1 at the
    // next unit. Example: 1536 bytes gives 1.5 KB, which is under 1 MB, so the result is "1.50K";
    // 5242880 bytes gives "5.00M".
    if (megaByte < 1) {
        return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"

    }

    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
        val result1 = BigDecimal(megaByte.toString())
        return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "M"
    }

    val teraByte = gigaByte / 1024
    if (teraByte < 1) {
        val result2 = BigDecimal(gigaByte.toString())
        return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "G"
    }

    val result3 = BigDecimal(teraByte)
    return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T"
}
//endregion
}
