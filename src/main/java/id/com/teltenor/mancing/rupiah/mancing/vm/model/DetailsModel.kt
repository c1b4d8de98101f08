/*
 * Sends three kinds of JSON POST requests through ApiClient.service and hands the results to an
 * AccountContract.Presenter. Each call starts a coroutine on the Android UI context, builds a
 * parameter map and turns it into a body with buildRequest. It stores the returned Deferred in its
 * own field, then suspends on await. Detail and list results go to onDetails or onLists, and click
 * reports return nothing to the presenter. The three fields are the only shared state, which lets
 * clear cancel any request still pending.
 */
package id.com.teltenor.mancing.rupiah.mancing.vm.model

import id.com.teltenor.mancing.rupiah.api.ApiClient
import id.com.teltenor.mancing.rupiah.api.MediaTypes
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.DataEntity
import id.com.teltenor.mancing.rupiah.entity.DetailsEntity
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.launch
import okhttp3.RequestBody

class DetailsModel(val onDetailsListener: AccountContract.Presenter) {

    /**
     * There is one slot per request kind, so a new call cancels only the pending request of its
     * own kind; a details call never cancels a pending list or click request.
     */
    private var detailsRequest: Deferred<DetailsEntity>? = null
    private var clickRequest: Deferred<DataEntity>? = null
    private var listsRequest: Deferred<ListsEntity>? = null

    fun loadDetails(id: String) {
        launch(kotlinx.coroutines.experimental.android.UI) {
            try{
                // A Deferred still held from an earlier call is handed to AppUtils.cancelJob
                // before the field is replaced, so only the latest request is kept.
                detailsRequest?.let { AppUtils.cancelJob(it) }
                val postParams = HashMap<String, Any>()

                // The product id travels under the key pid, the same key recordClick sends.
                postParams["pid"] = id
                val body = RequestBody.create(MediaTypes.jsonMediaType,
                        buildRequest(postParams))
                detailsRequest = ApiClient.service.fetchInfo(body)
                val entity = detailsRequest?.await()
                // A null result reaches the listener as onFailure with an empty message, while a
                // thrown failure gives the fixed network-error text.
                entity?.let {
                    onDetailsListener.onDetails(it)
                } ?: onDetailsListener.onFailure("")

            }catch (t: Throwable){
                // The caught throwable is dropped, so the listener gets this same text for any
                // failure, including an exception thrown by onDetails itself inside the try block.
                val error = Throwable("Kesalahan jaringan")
                error.printStackTrace()
                onDetailsListener.onFailure(error.message)

            }
        }
    }

    fun loadLists() {
        launch(kotlinx.coroutines.experimental.android.UI) {
            try{
                listsRequest?.let { AppUtils.cancelJob(it) }
                val postParams = HashMap<String, Any>()
                // No id is involved; the only parameter is this fixed sort value.
                postParams["sort"] = "recommend_sort"

                val body = RequestBody.create(MediaTypes.jsonMediaType,
                        buildRequest(postParams))
                listsRequest = ApiClient.service.fetchLists(body)
                val entity = listsRequest?.await()
                entity?.let {
                    onDetailsListener.onLists(it)
                } ?: onDetailsListener.onFailure("")

            }catch (t: Throwable){
                val error = Throwable("Kesalahan jaringan")
                error.printStackTrace()
                onDetailsListener.onFailure(error.message)

            }
        }
    }

    fun recordClick(id: String) {
        launch(kotlinx.coroutines.experimental.android.UI) {
            try{
                clickRequest?.let { AppUtils.cancelJob(it) }
                val postParams = HashMap<String, Any>()
                postParams["pid"] = id
                postParams["click_type"] = 1
                val body = RequestBody.create(MediaTypes.jsonMediaType,
                        buildRequest(postParams))
                clickRequest = ApiClient.service.productClick(body)
                // The awaited DataEntity is discarded, so a successful click report produces no
                // callback.
                clickRequest?.await()

            }catch (t: Throwable){
                // Click reporting failures are only logged, never reported to the listener
                Throwable("Kesalahan jaringan").printStackTrace()

            }
        }
    }

    /**
     * Each non-null field is cancelled but not reset to null, so a later load call passes that old
     * Deferred to cancelJob again before replacing it.
     */
    fun clear() {
        detailsRequest?.let { AppUtils.cancelJob(it) }
        clickRequest?.let { AppUtils.cancelJob(it) }
        listsRequest?.let { AppUtils.cancelJob(it) }
    }

}
