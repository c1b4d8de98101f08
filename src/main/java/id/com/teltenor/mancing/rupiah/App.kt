/*
 * Publishes the application object and its context through companion properties, initializes
 * PreferenceDelegate, and sets up the Facebook SDK only when running in the app's main process.
 * The main process is the one whose name equals the package name, found by polling
 * ActivityManager. Memory-pressure callbacks are forwarded to Glide. Reading the companion
 * properties before onCreate has run throws.
 */
package id.com.teltenor.mancing.rupiah

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.support.v7.app.AppCompatDelegate
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import kotlin.properties.Delegates

class App : Application() {

    companion object {
        lateinit var application: Application

        /**
         * The notNull delegate throws IllegalStateException if read before onCreate assigns it;
         * the private setter leaves App as the only writer.
         */
        var context: Context by Delegates.notNull()
            private set
    }

    private fun initFacebook() {
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this);
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)

    }

    override fun onCreate(){
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        application = this
        context = applicationContext
        PreferenceDelegate.initialize(applicationContext)

        // Any other process of the app skips Facebook setup.
        if (isMainProcess()) {
            initFacebook()
        }
    }

    private fun isMainProcess(): Boolean {
        val packageName = packageName
        val processName = getProcessName(this)
        return packageName == processName
    }

    // Polls the running processes until the current one is found
    private fun getProcessName(context: Context): String {
        var processName: String? = null
        val am = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans the running processes, then sleeps 100 ms and scans again until an entry with this
        // pid has a non-empty name, so onCreate waits here until one is found.
        while (true) {
            for (info in am.runningAppProcesses) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName
                    // Leaves only the for loop; the emptiness check below decides whether to
                    // return.
                    break
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName!!
            }

            // wait some time
            try {
                Thread.sleep(100L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when (level) {
            // When the UI is hidden, Glide's memory cache is emptied completely, and trimMemory
            // below still runs for every level, this one included.
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN ->
                Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // clear out our caches
        Glide.get(this).clearMemory()
    }

}
