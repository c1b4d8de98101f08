/*
 * Builds one ApiService when the object is first used: createService has createRetrofit assemble a
 * Retrofit instance, which then generates the interface implementation. Requests go through OkHttp
 * with the platform hostname check, Gson converts JSON and the coroutine adapter lets calls return
 * Deferred results.
 */
package id.com.teltenor.mancing.rupiah.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.experimental.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * The base URL is read from the api.base.url system property once, at object initialization,
     * and Retrofit rejects a URL whose path does not end in a slash.
     */
    val service = createService(System.getProperty("api.base.url", "https://api.example/"), ApiService::class.java)

    private fun createRetrofit(baseUrl: String): Retrofit {
        val okHttpClientBuilder = OkHttpClient()
                .newBuilder()
        okHttpClientBuilder.hostnameVerifier(DelegatingHostnameVerifier())
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(10, TimeUnit.SECONDS)
        val okHttpClient = okHttpClientBuilder.build()
        val gsonConverterFactory = GsonConverterFactory.create()
        val coroutineCallAdapterFactory = CoroutineCallAdapterFactory()
        return Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(coroutineCallAdapterFactory).build()
    }

    private fun <T> createService(baseUrl: String, serviceClass: Class<T>): T {
        return createRetrofit(baseUrl).create(serviceClass)
    }
}
