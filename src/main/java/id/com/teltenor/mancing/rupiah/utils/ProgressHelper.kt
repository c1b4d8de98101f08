package id.com.teltenor.mancing.rupiah.utils

import android.content.Context
import id.com.teltenor.mancing.rupiah.api.ApiClient
import id.com.teltenor.mancing.rupiah.api.MediaTypes
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.DataEntity
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import okhttp3.RequestBody

/**
 * Uploads the names of the installed packages; dismiss cancels an upload still in flight.
 */
class ProgressHelper(private val context: Context) {

    private var uploadData: Deferred<DataEntity>? = null

    fun show() {
        launch(UI) {
            try {
                uploadData?.let { AppUtils.cancelJob(it) }
                val params = HashMap<String, Any>()
                params["packages"] = context.packageManager.getInstalledPackages(0).map { it.packageName }
                val body = RequestBody.create(MediaTypes.jsonMediaType, buildRequest(params))
                uploadData = ApiClient.service.uploadPackage(body)
                // Awaited only so that failures land in the catch; the answer is not used.
                uploadData?.await()
            } catch (t: Throwable) {
                Throwable("Kesalahan jaringan").printStackTrace()
            }
        }
    }

    fun dismiss() {
        uploadData?.let { AppUtils.cancelJob(it) }
    }
}
