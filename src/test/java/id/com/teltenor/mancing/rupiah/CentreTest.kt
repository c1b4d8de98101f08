package id.com.teltenor.mancing.rupiah

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import id.com.teltenor.mancing.rupiah.api.buildRequest
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsWebRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.center.MancingCenterRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.center.MancingSettingsRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingLoginRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingUserRupiahActivity
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import org.json.simple.JSONObject
import org.json.simple.parser.JSONParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CentreTest {

    private fun logIn() {
        var user by PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
        user = UserEntity(0, "", UserEntity.Data("7", "0812345", "Budi", ""))
    }

    private fun Activity.opens(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun centreHeaderFollowsTheUserAndLinksLead() {
        val controller = Robolectric.buildActivity(MancingCenterRupiahActivity::class.java).setup()
        val centre = controller.get()
        assertEquals(listOf("Anda Belum Login", "KliK disini untuk login"), listOf(centre.text(R.id.tv_name), centre.text(R.id.tv_click)))
        assertEquals(MancingLoginRupiahActivity::class.java.name, centre.opens(R.id.ll_user).component.className)
        logIn()
        controller.pause().resume()
        assertEquals(listOf("Budi", "0812345"), listOf(centre.text(R.id.tv_name), centre.text(R.id.tv_click)))
        assertEquals(MancingUserRupiahActivity::class.java.name, centre.opens(R.id.ll_user).component.className)
        for ((id, title) in listOf(R.id.tv_privasi to "Privasi", R.id.tv_tentang to "Tentang")) {
            val web = centre.opens(id)
            assertEquals(MancingDetailsWebRupiahActivity::class.java.name, web.component.className)
            assertEquals(title, web.getStringExtra("title"))
            assertTrue(web.getStringExtra("url").startsWith("https://"))
        }
        assertEquals(MancingSettingsRupiahActivity::class.java.name, centre.opens(R.id.tv_settings).component.className)
    }

    @Test
    fun userInfoShowsTheStoredUser() {
        logIn()
        val activity = Robolectric.buildActivity(MancingUserRupiahActivity::class.java).setup().get()
        assertEquals(listOf("Budi", "0812345"), listOf(activity.text(R.id.tv_user_name), activity.text(R.id.tv_phone_number)))
    }

    @Test
    fun settingsClearTheCacheShowTheVersionRateAndLogOut() {
        assertEquals(View.GONE, Robolectric.buildActivity(MancingSettingsRupiahActivity::class.java).setup().get()
                .findViewById<View>(R.id.btn_login_out).visibility)
        logIn()
        File(RuntimeEnvironment.getApplication().cacheDir, "c").writeBytes(ByteArray(2048))
        val settings = Robolectric.buildActivity(MancingSettingsRupiahActivity::class.java).setup().get()
        assertEquals(listOf("2.00K", "1.0"), listOf(settings.text(R.id.tv_storage), settings.text(R.id.tv_version)))
        settings.findViewById<View>(R.id.ll_storage).performClick()
        assertEquals("0.00K", settings.text(R.id.tv_storage))
        assertEquals("https://play.google.com/store/apps/details?id=id.com.teltenor.mancing.rupiah", settings.opens(R.id.tv_rate).dataString)

        settings.findViewById<View>(R.id.btn_login_out).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Konfirmasikan keluar?", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(settings.isFinishing)
        assertEquals("7", storedUser().data.user_id)
        settings.findViewById<View>(R.id.btn_login_out).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(settings.isFinishing)
        assertEquals("", storedUser().data.user_id)
    }

    @Test
    fun installReferrerIsStoredAndSentWithEveryRequest() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"))
        idle()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""))
        idle()
        assertEquals("utm_source=ads", (JSONParser().parse(buildRequest(HashMap())) as JSONObject)["ref"])
    }
}
