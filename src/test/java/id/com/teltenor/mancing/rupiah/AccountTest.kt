package id.com.teltenor.mancing.rupiah

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsWebRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingLoginRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingRegisterRupiahActivity
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

const val USER = """{"code":0,"msg":"","data":{"user_id":"7","user_mobile":"0812345","user_name":"Budi","user_logo":""}}"""

fun storedUser() = PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", ""))).getValue(null, UserEntity::code)

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun setUp() = FakeServer.reset()

    private fun login() = Robolectric.buildActivity(MancingLoginRupiahActivity::class.java).setup().get()

    private fun register(type: Int) = Robolectric.buildActivity(MancingRegisterRupiahActivity::class.java, Intent().putExtra("type", type)).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.enabled(id: Int) = (findViewById<View>(id).background as GradientDrawable).color!!.defaultColor ==
            resources.getColor(R.color.colorPrimary)

    @Test
    fun loginSendsValidInputAndStoresTheUser() {
        val activity = login()
        assertEquals("Login", activity.findViewById<Toolbar>(R.id.toolbar).title)
        activity.type(R.id.et_phone_login, "0812345")
        assertFalse(activity.enabled(R.id.btn_login))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_show_pwd_login).visibility)
        activity.type(R.id.et_pwd_login, "rahasia")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_show_pwd_login).visibility)
        assertTrue(activity.enabled(R.id.btn_login))
        FakeServer.answer("login", USER)
        activity.click(R.id.btn_login)
        val request = FakeServer.take("login")
        assertEquals(listOf("0812345", "rahasia"), listOf(request["mobile"], request["password"]))
        waitFor { activity.isFinishing }
        assertEquals("Budi", storedUser().data.user_name)
    }

    @Test
    fun lengthRulesPerMode() {
        val activity = login()
        val phones = listOf("1234", "12345", "1".repeat(20), "1".repeat(21))
        val passwords = listOf("12345", "123456", "1".repeat(16), "1".repeat(17))
        assertEquals(listOf(false, true, true, false), phones.map { activity.type(R.id.et_phone_login, it); activity.type(R.id.et_pwd_login, "123456"); activity.enabled(R.id.btn_login) })
        activity.type(R.id.et_phone_login, "12345")
        assertEquals(listOf(false, true, true, false), passwords.map { activity.type(R.id.et_pwd_login, it); activity.enabled(R.id.btn_login) })
        val register = register(0)
        register.type(R.id.et_phone_register, "12345")
        register.type(R.id.et_pwd_register, "123456")
        assertEquals(listOf(false, true, false), listOf("12345", "123456", "1234567").map { register.type(R.id.et_code_register, it); register.enabled(R.id.btn_register) })
    }

    @Test
    fun loginRefusalsAndLinks() {
        val activity = login()
        activity.type(R.id.et_phone_login, "0812")
        activity.type(R.id.et_pwd_login, "rahasia")
        activity.click(R.id.btn_login)
        assertTrue(FakeServer.noRequest("login"))
        activity.type(R.id.et_phone_login, "0812345")
        FakeServer.answer("login", """{"code":1,"msg":"Nomor atau kata sandi salah"}""")
        activity.click(R.id.btn_login)
        FakeServer.take("login")
        waitFor { ShadowToast.getTextOfLatestToast() == "Nomor atau kata sandi salah" }
        assertFalse(activity.isFinishing)
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        activity.click(R.id.btn_login)
        assertEquals("Kesalahan jaringan", ShadowToast.getTextOfLatestToast())
        assertTrue(FakeServer.noRequest("login"))

        activity.click(R.id.tv_register)
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("type", -1))
        activity.click(R.id.tv_forgot_password)
        val forgot = shadowOf(activity).nextStartedActivity
        assertEquals(MancingRegisterRupiahActivity::class.java.name, forgot.component.className)
        assertEquals(1, forgot.getIntExtra("type", -1))
    }

    @Test
    fun registerSendsACodeLocksResendForAMinuteThenRegisters() {
        val activity = register(0)
        assertEquals("Daftar", activity.findViewById<Toolbar>(R.id.toolbar).title)
        activity.type(R.id.et_phone_register, "0812345")
        FakeServer.answer("register_sms", OK)
        activity.click(R.id.tv_verification_code)
        assertEquals("0812345", FakeServer.take("register_sms")["mobile"])
        waitFor { activity.text(R.id.tv_verification_code) == "59s" }
        activity.click(R.id.tv_verification_code)
        assertTrue(FakeServer.noRequest("register_sms"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("Kirim ulang kode", activity.text(R.id.tv_verification_code))

        activity.type(R.id.et_pwd_register, "rahasia")
        activity.type(R.id.et_code_register, "12345")
        assertFalse(activity.enabled(R.id.btn_register))
        activity.click(R.id.btn_register)
        assertTrue(FakeServer.noRequest("register"))
        activity.type(R.id.et_code_register, "123456")
        assertTrue(activity.enabled(R.id.btn_register))
        FakeServer.answer("register", USER)
        activity.click(R.id.btn_register)
        val request = FakeServer.take("register")
        assertEquals(listOf("0812345", "rahasia", "123456"), listOf(request["mobile"], request["password"], request["code"]))
        waitFor { activity.isFinishing }
        assertEquals("7", storedUser().data.user_id)

        val agree = register(0).apply { click(R.id.tv_agree) }
        assertEquals(MancingDetailsWebRupiahActivity::class.java.name, shadowOf(agree).nextStartedActivity.component.className)
    }

    @Test
    fun forgotPasswordTakesItsCodeFromForgotPasswordSms() {
        val activity = register(1)
        assertEquals("Lupa kata sandi", activity.findViewById<Toolbar>(R.id.toolbar).title)
        activity.type(R.id.et_phone_register, "0812345")
        FakeServer.answer("forgotpwd_sms", """{"code":1,"msg":"Nomor belum terdaftar"}""")
        activity.click(R.id.tv_verification_code)
        FakeServer.take("forgotpwd_sms")
        waitFor { ShadowToast.getTextOfLatestToast() == "Nomor belum terdaftar" }
        FakeServer.answer("forgotpwd_sms", OK)
        activity.click(R.id.tv_verification_code)
        FakeServer.take("forgotpwd_sms")
        activity.type(R.id.et_pwd_register, "baru123")
        activity.type(R.id.et_code_register, "654321")
        FakeServer.answer("register", USER)
        activity.click(R.id.btn_register)
        assertEquals("baru123", FakeServer.take("register")["password"])
        waitFor { activity.isFinishing }
    }
}
