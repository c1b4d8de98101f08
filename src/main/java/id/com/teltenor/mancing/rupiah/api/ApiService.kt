/*
 * Declares the Retrofit client for the backend: ten POST endpoints under one versioned path
 * prefix, each taking a prebuilt RequestBody and returning a coroutine Deferred of the parsed
 * entity. Every method sends the same JSON Content-Type and Accept headers, so the body passed in
 * has to be JSON. Retrofit can only serve these methods if a call adapter that produces Deferred
 * is registered on its instance.
 */
package id.com.teltenor.mancing.rupiah.api

import id.com.teltenor.mancing.rupiah.entity.DataEntity
import id.com.teltenor.mancing.rupiah.entity.DetailsEntity
import id.com.teltenor.mancing.rupiah.entity.IDEntity
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.entity.PopEntity
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import kotlinx.coroutines.experimental.Deferred
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** ApiService
 *
 *  API
 */
interface ApiService {

    /**
     * Returns an IDEntity. Separately, buildRequest sends a guid read from the pre_g_id preference
     * with every request.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/guid")
    fun fetchGuid(@Body body: RequestBody): Deferred<IDEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/forgotpwd_sms")
    fun forgotPasswordSms(@Body body: RequestBody): Deferred<DataEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/pop_ups")
    fun fetchPopUps(@Body body: RequestBody): Deferred<PopEntity>

    /**
     * The two SMS endpoints, uploadPackage and productClick all answer with DataEntity, so the
     * response type alone does not tell them apart.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/register_sms")
    fun registerSms(@Body body: RequestBody): Deferred<DataEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/info")
    fun fetchInfo(@Body body: RequestBody): Deferred<DetailsEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/nlist")
    fun fetchLists(@Body body: RequestBody): Deferred<ListsEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/uppackage")
    fun uploadPackage(@Body body: RequestBody): Deferred<DataEntity>

    /**
     * register and login both yield UserEntity, the same type buildRequest reads back from the
     * pre_user preference.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/register")
    fun register(@Body body: RequestBody): Deferred<UserEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/login")
    fun login(@Body body: RequestBody): Deferred<UserEntity>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("id/mancing/point/rupiah/v20/productclick")
    fun productClick(@Body body: RequestBody): Deferred<DataEntity>
}
