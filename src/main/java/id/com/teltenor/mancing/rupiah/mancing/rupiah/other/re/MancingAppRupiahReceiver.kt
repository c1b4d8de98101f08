/*
 * Reacts to package added, removed and replaced broadcasts once register has attached it to an
 * activity: every broadcast that has an action lazily creates one ProgressHelper and calls show on
 * it, whichever of the three actions it is. unregister detaches the receiver and dismisses that
 * helper, so calls must run register, then broadcasts, then unregister.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.other.re

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.google.app.core.network.error.callback.ErrorCallback
import id.com.teltenor.mancing.rupiah.utils.ProgressHelper

class MancingAppRupiahReceiver : BroadcastReceiver() {

    private var packageHelper: ProgressHelper? = null

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            // Broadcasts without an action return before any helper is created.
            if (intent == null || TextUtils.isEmpty(intent.action)) {
                return
            }
            // added and removed packages are not handled separately
            when (intent.action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                }
                Intent.ACTION_PACKAGE_REMOVED -> {
                }
            }
            // One helper serves every broadcast: each show cancels the upload before it, so
            // unregister dismisses the one still running.
            packageHelper = packageHelper ?: ProgressHelper(context)
            packageHelper?.show()
        } catch (t: Throwable) {
            // Any failure is reported through ErrorCallback as a generic network-error throwable,
            // and the caught throwable itself is not passed on.
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        }
    }

    private fun createPackageFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package")
        return filter
    }

    fun register(activity: Activity?) {
        if (activity == null || activity.isFinishing)
            return
        activity.registerReceiver(this, createPackageFilter())
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so this must follow a register that went through.
     */
    fun unregister(activity: Activity?) {
        activity?.unregisterReceiver(this)
        packageHelper?.dismiss()
    }

}
