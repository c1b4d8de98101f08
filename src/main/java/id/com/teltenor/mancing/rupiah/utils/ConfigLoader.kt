package id.com.teltenor.mancing.rupiah.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the device's configuration that requests carry. It blocks on the advertising id service,
 * so it must be called off the main thread.
 */
object ConfigLoader {

    class Config(val adId: String)

    fun load(context: Context): Config? {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id?.let { Config(it) }
    }
}
