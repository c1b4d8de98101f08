/*
 * Checks the app's helper rules under Robolectric: price and file-size formatting, query
 * extraction, the choice of store link, the fields and signature of a built request, and a user
 * stored through the preference delegate. Each test writes the stored values it needs first,
 * because buildRequest and the delegate read shared preferences and secure settings.
 */
package id.com.teltenor.mancing.rupiah

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import org.json.simple.JSONObject
import org.json.simple.parser.JSONParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigInteger
import java.security.MessageDigest
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * A getter, so each use gets the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun formatsPricesAndFileSizes() {
        // Thousands are grouped with dots, so "1500000" gives "1.500.000", while "999" and "" come
        // back unchanged.
        assertEquals(listOf("", "999", "1.000", "1.500.000"), listOf("", "999", "1000", "1500000").map { AppUtils.formatPrice(it) })
        // Sizes are divided by powers of 1024 and shown with two decimals, so 512 bytes gives
        // 0.50K and 5242880 / 1048576 gives 5.00M.
        assertEquals(listOf("0.50K", "1.50K", "5.00M", "1.50G", "2.00T"),
                listOf(512.0, 1536.0, 5242880.0, 1.5 * (1 shl 30), 2.0 * (1L shl 40)).map { AppUtils.formatFileSize(it) })
    }

    @Test
    fun urlQueryAndMarketLink() {
        // The query is the text between the first and second "?", so "h?a?b" gives "a", and a URL
        // with no "?" gives "".
        assertEquals(listOf("id=x", "", "a"), listOf("https://h/p?id=x", "https://h/p", "h?a?b").map { AppUtils.getUrlQuery(it) })
        // No app resolves a market: intent yet, so the web store address is returned.
        assertEquals("https://play.google.com/store/apps/details?id=x", AppUtils.getMarketLink(app, "id=x"))
        val market = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } }
        // Registers a resolver for the market: intent, so the next call returns the market link.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")), market)
        assertEquals("market://details?id=x", AppUtils.getMarketLink(app, "id=x"))
    }

    @Test
    fun requestCarriesStoredValuesAndItsSign() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "and-1")
        prefs().edit().putString("pre_g_id", "g-1").putString("pre_Referrer", "ref-1").putString("pre_ad_id", "ad-1").commit()
        var user by PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
        user = UserEntity(0, "", UserEntity.Data("u-1", "0812", "N", ""))
        val json = JSONParser().parse(buildRequest(hashMapOf<String, Any>("pid" to "7"))) as JSONObject
        assertEquals(listOf("7", "id.com.teltenor.mancing.rupiah", "App", "android", "1.0", "1.0", "g-1", "u-1", "ref-1"),
                listOf("pid", "appPackage", "channel", "appType", "appVersion", "version", "guid", "userId", "ref").map { json[it] })
        assertEquals(listOf("and-1", "ad-1"), listOf("andId", "gaid").map { (json["deviceInfo"] as Map<*, *>)[it] })
        // Sign and timestamp are taken out so the rest of the JSON can be signed again the same
        // way.
        val sign = json.remove("sign")
        val time = json.remove("timestamp") as String
        // Formatting with %032x pads to 32 hex digits, which BigInteger alone would drop when the
        // digest starts with zeros.
        fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))
        @Suppress("UNCHECKED_CAST")
        assertEquals(md5(md5("SIGN_KEY_PLACEHOLDER*|*" + JSONObject.toJSONString(TreeMap(json as Map<String, Any>)) + "@!@" + time)), sign)
    }

    @Test
    fun preferenceDelegateKeepsAUserAcrossReads() {
        val stored = UserEntity(0, "ok", UserEntity.Data("1", "0812", "Nama", "logo"))
        var user by PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
        // Robolectric gives each test new preferences, so the user from the request test is not
        // seen here, and the default's code -1 comes back.
        assertEquals(-1, user.code)
        user = stored
        val again by PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
        assertEquals(stored, again)
    }
}
