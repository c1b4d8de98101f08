/*
 * Runs login, registration and SMS-code requests on the UI coroutine context and reports each
 * outcome to the AccountContract.View2 listener. Each call turns its map into a JSON body, starts
 * an ApiClient call, stores the returned Deferred in a field, awaits it, and passes the result to
 * a success or error callback. Before starting, each call hands the pending request in its field
 * to cancelJob. release does the same for both fields.
 */
package id.com.teltenor.mancing.rupiah.mancing.vm.model

import id.com.teltenor.mancing.rupiah.api.ApiClient
import id.com.teltenor.mancing.rupiah.api.MediaTypes
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.DataEntity
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import okhttp3.RequestBody

class UserModel(val onUserListener: AccountContract.View2) {

    /**
     * Shared by login and register, so starting either one hands the other's pending
     * request to cancelJob.
     */
    private var userRequest: Deferred<UserEntity>? = null
    /**
     * Only sendCode uses this field, so an SMS request is handed to cancelJob only by another
     * sendCode call or by release, never by login or register.
     */
    private var codeRequest: Deferred<DataEntity>? = null

    fun login(map: HashMap<String, Any>) {
        launch(UI) {
            try {
                // drop a request that is still pending before starting a new one
                userRequest?.let { AppUtils.cancelJob(it) }

                // The map goes to buildRequest unchanged; this body is sent as JSON.
                val data = RequestBody.create(MediaTypes.jsonMediaType, buildRequest(map))

                userRequest = ApiClient.service.login(data)

                val response = userRequest?.await()
                // A null response gives onLoginError an empty message, which differs from the
                // fixed text used when something is thrown.
                if (response != null) {
                    onUserListener.onLoginResult(response)
                } else {
                    onUserListener.onLoginError("")
                }
            } catch (e: Throwable) {
                // The caught exception e is not passed on, so every thrown failure reaches the
                // listener as this same message.
                val throwable = Throwable("Kesalahan jaringan")
                throwable.printStackTrace()

                onUserListener.onLoginError(throwable.message)
            }
        }
    }

    fun sendCode(type: Int, map: HashMap<String, Any>) {
        launch(UI) {
            try {
                codeRequest?.let { AppUtils.cancelJob(it) }

                val data = RequestBody.create(MediaTypes.jsonMediaType, buildRequest(map))

                // Type 0 picks the registration SMS; any other value, such as 1 or -1, picks the
                // forgot-password SMS.
                codeRequest = if (type == 0) {
                    ApiClient.service.registerSms(data)
                } else {
                    ApiClient.service.forgotPasswordSms(data)
                }

                val response = codeRequest?.await()
                if (response != null) {
                    onUserListener.onCodeResult(response)
                } else {
                    onUserListener.onCodeError("")
                }
            } catch (e: Throwable) {
                val throwable = Throwable("Kesalahan jaringan")
                throwable.printStackTrace()

                onUserListener.onCodeError(throwable.message)
            }
        }
    }

    fun register(map: HashMap<String, Any>) {
        launch(UI) {
            try {
                userRequest?.let { AppUtils.cancelJob(it) }

                val data = RequestBody.create(MediaTypes.jsonMediaType, buildRequest(map))

                userRequest = ApiClient.service.register(data)

                val response = userRequest?.await()
                if (response != null) {
                    onUserListener.onRegisterResult(response)
                } else {
                    onUserListener.onRegisterError("")
                }
            } catch (e: Throwable) {
                val throwable = Throwable("Kesalahan jaringan")
                throwable.printStackTrace()

                // Failures here are reported like login's: an empty message for null and the fixed
                // network text for anything thrown.
                onUserListener.onRegisterError(throwable.message)
            }
        }
    }

    /**
     * The fields are not cleared, so a later load passes these same handles to cancelJob again.
     */
    fun release() {
        userRequest?.let { AppUtils.cancelJob(it) }
        codeRequest?.let { AppUtils.cancelJob(it) }
    }

}
