/*
 * Builds the signed JSON request body. buildRequest writes fixed app fields, stored identifiers
 * and a device map into the caller's map. It then signs the map with a double MD5 over a prefix,
 * the key-sorted JSON and a timestamp. Helpers catch their own exceptions and fall back to blank
 * values instead of throwing.
 */
package id.com.teltenor.mancing.rupiah.api

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import id.com.teltenor.mancing.rupiah.App
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import org.json.simple.JSONObject

/**
 * Mutates the passed map in place, so the caller's map also ends up holding every added field, the
 * sign and the timestamp.
 */
fun buildRequest(metaData: MutableMap<String, Any>?): String {
    if (metaData == null) return ""
    val deviceInfo = collectDeviceInfo()
    val time = getTimestamp()
    val guId by PreferenceDelegate("pre_g_id", "")
    val referrer by PreferenceDelegate("pre_Referrer", "")
    // If no user is stored, the fallback UserEntity has only empty Data strings, so userId goes
    // out blank.
    val user by PreferenceDelegate<UserEntity>("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
    metaData["appPackage"] = "id.com.teltenor.mancing.rupiah"
    metaData["channel"] = "App"
    metaData["appType"] = "android"
    metaData["appVersion"] = AppUtils.getVersionName(App.application) ?: ""
    metaData["version"] = "1.0"
    metaData["position"] = ""
    metaData["guid"] = guId
    metaData["userId"] = user.data.user_id
    metaData["deviceInfo"] = deviceInfo
    metaData["ref"] = referrer
    // The map is signed before sign and timestamp are put in, so neither is inside the signed
    // JSON. The same time string is both signed and sent.
    val sign = signParams(metaData, time)
    metaData["sign"] = sign
    metaData["timestamp"] = time
    return toJson(metaData)
}

private fun collectDeviceInfo(): Map<String, Any?> {
    val param = HashMap<String, Any?>()
    val adId by PreferenceDelegate("pre_ad_id", "")
    // A single try covers every field, so an exception stops filling at that point and returns
    // only the keys set so far.
    try {
        param["andId"] = getAndroidId()
        param["gaid"] = adId
        param["imei"] = ""
        param["sn"] = getSerialNumber() ?: ""
        param["model"] = getModel()
        param["brand"] = getBrand()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return param
}

@SuppressLint("HardwareIds")
private fun getAndroidId(): String {
    return Settings.Secure.getString(
        App.application.contentResolver,
        Settings.Secure.ANDROID_ID
    ) ?: ""
}

private fun getSerialNumber(): String? {
    var serial: String? = null
    try {
        // Reads the ro.serialno system property by reflection. Any failure leaves null, which
        // collectDeviceInfo turns into an empty string.
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        serial = get.invoke(c, "ro.serialno") as String
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return serial
}

private fun getModel(): String {
    return try {
        Build.MODEL
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

private fun getBrand(): String {
    return try {
        Build.BRAND
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

private fun getTimestamp(): String {
    return System.currentTimeMillis().toString()
}

private fun toJson(entity: Map<String, Any?>?): String {
    return try {
        JSONObject.toJSONString(entity)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * postで送信されるparamに署名を作成する
 */
private fun signParams(request: Map<String, Any?>, time: String): String {
    return try {
        // The TreeMap is serialized in its sorted iteration order, so the signed text does not
        // depend on the caller's map order.
        md5(md5("SIGN_KEY_PLACEHOLDER*|*" + JSONObject.toJSONString(request.toSortedMap()) + "@!@" + time))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

private fun Map<String, Any?>?.toSortedMap(): Map<String, Any?>? {
    if (this == null || this.isEmpty()) {
        return null
    }
    val sortParams = TreeMap<String, Any?>(KeyComparator())
    sortParams.putAll(this)
    return sortParams
}

fun md5(text: String): String {
    try {
        val md5 = MessageDigest.getInstance("MD5")
        val byteArray = text.toByteArray()
        val md5Bytes = md5.digest(byteArray)
        val hexValue = StringBuffer()
        for (md5Byte in md5Bytes) {
            // Masking with 0xff turns byte -1 into ff rather than ffffffff. Padding turns 0x05
            // into 05, giving 32 hex characters.
            var str = Integer.toHexString(md5Byte.toInt() and 0xff)
            if (str.length < 2) {
                str = "0$str"
            }
            hexValue.append(str)
        }
        return hexValue.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}
