/*
 * Stores the install referrer: when a broadcast carries a non-empty referrer extra, it is written
 * through PreferenceDelegate under the pre_Referrer key, overwriting any earlier value.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.other.re

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate

class MancingReferrerRupiahReceiver : BroadcastReceiver() {

    private val referrerPref = PreferenceDelegate(
        "pre_Referrer",
        ""
    )

    var referrer: String by referrerPref

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val extras = intent.extras ?: return
        // This is the referrer string
        val referrerString = extras.getString("referrer")
        // A missing or empty referrer leaves the stored value unchanged, so the empty default
        // stays until a real one arrives.
        if (referrerString == null || TextUtils.isEmpty(referrerString)) {
            return
        }
        AppUtils.log("referrerString: $referrerString")
        referrer = referrerString
    }

}
