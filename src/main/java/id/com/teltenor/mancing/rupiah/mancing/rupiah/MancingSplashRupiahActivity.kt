/*
 * Reads the advertising id on a worker thread and stores it, then checks whether an id is already
 * stored. If no id is stored, SplashModel fetches one, and the IdCallback methods either store the
 * returned guid or show the failure message. Every path ends in navigateNext, which opens the main
 * activity and finishes this one.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.app.core.network.error.callback.ErrorCallback
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.entity.IDEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingMainRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.mancing.vm.model.SplashModel
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate

class MancingSplashRupiahActivity : BaseActivity(), AccountContract.IdCallback {

    /**
     * Both values are delegated to PreferenceDelegate under these keys, defaulting to empty. An
     * empty id triggers the fetch.
     */
    private var id by PreferenceDelegate("pre_g_id", "")
    private var adId by PreferenceDelegate("pre_ad_id", "")
    private val splashModel by lazy { SplashModel(this) }

    override fun getLayoutId() = R.layout.mancing_activity_rupiah_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAdId()
    }

    // Loads the ad id in the background, then continues with the stored id
    private fun loadAdId() {
        // checkStoredId runs after both success and failure, so a missing ad id never blocks
        // navigation.
        val t = Thread {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
                adInfo.id?.let {
                    adId = it
                }
                checkStoredId()
            } catch (e: Exception) {
                ErrorCallback.onError(e)
                checkStoredId()
            }
        }
        t.start()
    }

    private fun checkStoredId() {
        if (!TextUtils.isEmpty(id)) {
            navigateNext()
        } else {
            splashModel.fetchData()
        }
    }

    override fun onSuccess(result: IDEntity) {
        id = result.data.guid
        AppUtils.log("id+++++$id")
        navigateNext()
    }

    override fun onFailure(msg: String?) {
        AppUtils.showToast(this, msg!!)
        navigateNext()
    }

    private fun navigateNext() {
        // checkStoredId can call this from the worker thread, so the Handler and the activity
        // start are moved to the UI thread. The one-second delay applies only when an id is
        // present.
        runOnUiThread {
            if (!TextUtils.isEmpty(id)) {
                Handler().postDelayed({ openMainAndFinish() }, 1000)
            } else {
                openMainAndFinish()
            }
        }
    }

    private fun openMainAndFinish() {
        MancingMainRupiahActivity.start(this)
        finish()
    }

    override fun releaseResources() {
        splashModel.cancelRequest()
    }

}
