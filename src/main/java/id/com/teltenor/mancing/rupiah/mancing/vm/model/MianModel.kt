/*
 * Fetches pop-up data over the network on the UI coroutine context and reports the result to the
 * callback given at construction. loadData cancels any request still stored in the shared deferred
 * field, then stores and awaits a new one, while cancel stops whichever request is currently
 * stored.
 */
package id.com.teltenor.mancing.rupiah.mancing.vm.model

import id.com.teltenor.mancing.rupiah.api.ApiClient
import id.com.teltenor.mancing.rupiah.api.MediaTypes
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.PopEntity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import okhttp3.RequestBody

class MianModel(val onMainListener: AccountContract.ResultCallback) {

    /**
     * Null until the first loadData call; after that it holds the latest request.
     */
    private var deferred: Deferred<PopEntity>? = null

    fun loadData() {

        launch(UI) {


            try {
                // Cancel any request still in flight before starting a new one
                deferred?.let { AppUtils.cancelJob(it) }

                val request = buildRequest(HashMap())
                val body = RequestBody.create(MediaTypes.jsonMediaType, request)
                deferred = ApiClient.service.fetchPopUps(body)
                // A null result also goes to onFailure, with an empty message.
                deferred?.await()?.let { onMainListener.onSuccess(it) } ?: onMainListener.onFailure("")
            } catch (throwable: Throwable) {
                // Any exception is replaced by a fixed message, so the callback never sees the
                // real cause.
                val t = Throwable("Kesalahan jaringan")
                t.printStackTrace()
                onMainListener.onFailure(t.message)
            }


        }
    }

    fun cancel() {
        deferred?.let { AppUtils.cancelJob(it) }
    }
}
