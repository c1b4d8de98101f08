/*
 * Fetches one page of list data over the network on the UI coroutine context and hands the result
 * or an error message to the callback. Each load first cancels the previous pending request, posts
 * start, limit and an optional sort as a JSON body, then awaits the deferred response. release
 * cancels whatever request is still pending.
 */
package id.com.teltenor.mancing.rupiah.mancing.vm.model

import android.text.TextUtils
import id.com.teltenor.mancing.rupiah.api.ApiClient
import id.com.teltenor.mancing.rupiah.api.MediaTypes
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import okhttp3.RequestBody

class MainListModel(val listener: AccountContract.ListsCallback) {

    /**
     * Holds the latest request so a newer load or release can cancel it.
     */
    private var listData: Deferred<ListsEntity>? = null
    val startParam = "start"
    val limitParam = "limit"

    companion object {
        const val LIMIT = 20
    }

    fun loadList(page: Int, sort: String) {
        launch(UI) {
            val errMsg = "Kesalahan jaringan"
            try {
                // cancel a request that is still running
                listData?.run { AppUtils.cancelJob(this) }

                val maps = HashMap<String, Any>().apply {
                    if (!TextUtils.isEmpty(sort)) {
                        put("sort", sort)
                    }
                    // The page value is sent unchanged as start, so page 2 sends start 2 with
                    // limit 20.
                    put(startParam, page)
                    put(limitParam, LIMIT)
                }

                val requestBody = RequestBody.create(MediaTypes.jsonMediaType, buildRequest(maps))

                listData = ApiClient.service.fetchLists(requestBody)
                val data = listData?.await()
                if (data != null) {
                    listener.onSuccess(data)
                } else {
                    // A null body is reported as a failure with an empty message.
                    listener.onFailure("")
                }
            } catch (e: Throwable) {
                // Any thrown error, including one from await, is reported with the same fixed
                // network message, not the original cause.
                val error = Throwable(errMsg)
                error.printStackTrace()
                listener.onFailure(error.message)
            }
        }
    }

    fun release() {
        listData?.run { AppUtils.cancelJob(this) }
    }
}
