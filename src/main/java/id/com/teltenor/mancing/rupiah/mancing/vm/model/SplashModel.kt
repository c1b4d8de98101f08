/*
 * Requests an ID entity from the API on the UI dispatcher and reports the result to the given
 * callback. fetchData cancels any pending Deferred before storing the new one, so this model holds
 * at most one request. cancelRequest cancels that same stored Deferred.
 */
package id.com.teltenor.mancing.rupiah.mancing.vm.model

import id.com.teltenor.mancing.rupiah.api.ApiClient
import id.com.teltenor.mancing.rupiah.api.MediaTypes
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.IDEntity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import okhttp3.RequestBody

class SplashModel(val onSplashListener: AccountContract.IdCallback) {

    /**
     * Holds the latest request so that a new fetch or cancelRequest can cancel it.
     */
    private var response: Deferred<IDEntity>? = null

    fun fetchData() {
        launch(UI) {
            val message = "Kesalahan jaringan" // error network
            try {
                response?.let { AppUtils.cancelJob(it) }
                val param = hashMapOf<String, Any>()
                // The parameter map is empty, so buildRequest receives no fields.
                val body = RequestBody.create(MediaTypes.jsonMediaType, buildRequest(param))
                response = ApiClient.service.fetchGuid(body)

                val result = response?.await()

                // A null result is reported as a failure with an empty message.
                if (result != null) onSplashListener.onSuccess(result) // response body
                else onSplashListener.onFailure("")
            } catch (e: Throwable) {
                // Every exception, including cancellation, is replaced with the fixed network
                // message, and the original cause is dropped.
                val throwable = Throwable(message)
                throwable.printStackTrace()
                onSplashListener.onFailure(throwable.message)
            }
        }
    }

    /** Cancel running job that was launched in {@link SplashModel#fetchData()} */
    fun cancelRequest() {
        response?.let { AppUtils.cancelJob(it) }
    }
}
