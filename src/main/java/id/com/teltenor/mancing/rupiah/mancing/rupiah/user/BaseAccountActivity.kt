/*
 * Drives a shared login and register/forgot-password screen, with mode choosing which views
 * onCreate wires up and which fields count toward validity. Each watched EditText reports its text
 * through InputWatcher to onInputChanged, which refreshes per-field validity flags and restyles
 * the submit button. Click handling rechecks those flags and the network before sending requests
 * through the lazily built UserModel. The AccountContract.View2 callbacks then save the user and
 * finish, start the resend countdown, or show a toast. setMode has to run before this onCreate,
 * because mode is read only there and otherwise stays 0 (login).
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.user

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.entity.DataEntity
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsWebRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.mancing.vm.model.UserModel
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate

abstract class BaseAccountActivity : BaseActivity(), AccountContract.View2 {

    /**
     * 0 selects the login views; any other value selects the register views, including the
     * verification code field.
     */
    private var mode: Int = 0
    /**
     * These flags start false and change only when a watched field is edited, so submit clicks do
     * nothing until every required field has been typed into range.
     */
    private var phoneValid: Boolean = false
    private var passwordValid: Boolean = false
    private var codeValid: Boolean = false
    /**
     * Read from the "type" extra. 0 gives the "Daftar" title, and any other value gives the
     * forgot-password title. It is also passed to sendCode.
     */
    private var pageType: Int = 0

    // Countdown seconds for verify code
    private val countdownSeconds = 60
    /**
     * Guards the verification-code click so that no new code request is sent while the countdown
     * runs.
     */
    private var canSendCode: Boolean = true
    /**
     * Runs for 60 × 1000 = 60000 ms and ticks every 1000 ms. Each tick clears canSendCode and
     * shows whole seconds left; for example, 42300 ms remaining is shown as "42s".
     */
    private val countDownTimer = object : CountDownTimer((countdownSeconds * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            canSendCode = false
            val second = millisUntilFinished / 1000
            val tvVerificationCode = findViewById<TextView>(R.id.tv_verification_code)
            tvVerificationCode.text = "${second}s"
        }

        // Restores resend permission and the label. stopCountdown also calls this directly to
        // reset the view.
        override fun onFinish() {
            canSendCode = true
            val tvVerificationCode = findViewById<TextView>(R.id.tv_verification_code)
            tvVerificationCode.text = "Kirim ulang kode"
        }
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views belonging to the other mode are never looked up, so one layout per mode is enough.
        if (mode == 0) {
            AppUtils.logEvent(this, "login")

            setToolbarTitle("Login")

            // The index given to each InputWatcher (0 phone, 1 password, 2 code) must match the
            // cases in onInputChanged.
            findViewById<EditText>(R.id.et_phone_login).addTextChangedListener(InputWatcher(0))
            findViewById<EditText>(R.id.et_pwd_login).addTextChangedListener(InputWatcher(1))
            findViewById<TextView>(R.id.tv_register).setOnClickListener(clickListener)
            findViewById<TextView>(R.id.tv_forgot_password).setOnClickListener(clickListener)
            findViewById<ImageView>(R.id.iv_show_pwd_login).setOnClickListener(clickListener)
            findViewById<Button>(R.id.btn_login).setOnClickListener(clickListener)
        } else {
            findViewById<EditText>(R.id.et_phone_register).addTextChangedListener(InputWatcher(0))
            findViewById<EditText>(R.id.et_pwd_register).addTextChangedListener(InputWatcher(1))
            findViewById<EditText>(R.id.et_code_register).addTextChangedListener(InputWatcher(2))
            findViewById<TextView>(R.id.tv_verification_code).setOnClickListener(clickListener)
            findViewById<Button>(R.id.btn_register).setOnClickListener(clickListener)
            findViewById<TextView>(R.id.tv_agree).setOnClickListener(clickListener)

            // Without extras, pageType stays 0 and no toolbar title is set in register mode.
            val bundle = intent.extras
            if (bundle != null) {
                pageType = bundle.getInt("type", 0)
                setToolbarTitle(if (pageType == 0) "Daftar" else "Lupa kata sandi")
            }
        }
    }

    private fun startCountdown() {
        countDownTimer.start()
    }

    /**
     * The null check covers layouts without tv_verification_code. Calling onFinish after cancel
     * resets canSendCode and the label, because cancel alone does not trigger onFinish.
     */
    private fun stopCountdown() {
        val tvVerificationCode = findViewById<TextView>(R.id.tv_verification_code)
        if (tvVerificationCode != null && countDownTimer != null) {
            countDownTimer.cancel()
            countDownTimer.onFinish()
        }
    }


    /**
     * Receives the full current text of one field and recomputes the overall validity from all
     * stored flags, not only the field that changed.
     */
    private fun onInputChanged(index: Int, data: String) {
        when (index) {
            0 -> {
                // Phone
                phoneValid = data.length in 5..20
            }
            1 -> {
                // Password
                if (mode == 0) {
                    // The show-password icon is hidden while the field is empty.
                    findViewById<ImageView>(R.id.iv_show_pwd_login).visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd_register).visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
                }
                // Length must be 6 to 16 characters inclusive, so a 17-character password is
                // invalid.
                passwordValid = data.length in 6..16
            }
            2 -> {
                // Code
                codeValid = data.length == 6
            }
        }

        // Login ignores codeValid; registration needs all three flags.
        val isInputValid = if (mode == 0) {
            phoneValid && passwordValid
        } else {
            phoneValid && passwordValid && codeValid
        }

        updateSubmitButton(isInputValid)
    }

    /**
     * Only the background changes and the button stays clickable, which is why the click handler
     * checks the flags again.
     */
    private fun updateSubmitButton(enabled: Boolean) {
        if (mode == 0) {
            findViewById<Button>(R.id.btn_login).setBackgroundResource(
                if (enabled) R.drawable.mancing_shape_main_rupiah_radius_4 else R.drawable.mancing_shape_main_rupiah_radius_4_normal
            )
        } else {
            findViewById<Button>(R.id.btn_register).setBackgroundResource(
                if (enabled) R.drawable.mancing_shape_main_rupiah_radius_4 else R.drawable.mancing_shape_main_rupiah_radius_4_normal
            )
        }
    }

    override fun onLoginError(msg: String?) {
        showMessage(msg)
    }

    /**
     * A code of 0 means success. Any other code shows the server message, and showMessage also
     * dismisses the progress dialog.
     */
    override fun onLoginResult(result: UserEntity) {
        if (result.code == 0) {
            saveUser(result)
            hideProgressDialog()
            finish()
        } else {
            showMessage(result.msg)
        }
    }

    override fun onCodeError(msg: String?) {
        showMessage(msg)
    }

    /**
     * The countdown starts only after the server accepts the code request, so a failed request
     * leaves resending allowed.
     */
    override fun onCodeResult(result: DataEntity) {
        if (result.code == 0) {
            hideProgressDialog()
            startCountdown()
        } else {
            showMessage(result.msg)
        }
    }

    override fun onRegisterError(msg: String?) {
        showMessage(msg)
    }

    override fun onRegisterResult(result: UserEntity) {
        if (result.code == 0) {
            saveUser(result)
            hideProgressDialog()
            finish()
        } else {
            showMessage(result.msg)
        }
    }

    /**
     * Every error path comes through here, so the progress dialog is always dismissed before the
     * toast. A null message falls back to a fixed text.
     */
    private fun showMessage(msg: String?) {
        hideProgressDialog()
        AppUtils.showToast(this, msg ?: "Gagal mendapatkan data")
    }

    /**
     * Stops the timer so that ticks do not keep updating a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
    }

    /**
     * Because mUserModel is lazy, this call creates the model if no request was ever made.
     */
    override fun releaseResources() {
        mUserModel.release()
    }

    /**
     * Each request-sending branch first checks connectivity, then silently ignores the click if
     * the fields are invalid.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.btn_login -> {
                if (!AppUtils.isNetworkConnected(this)) {
                    AppUtils.showToast(this, "Kesalahan jaringan")
                    return@OnClickListener
                }
                if (phoneValid && passwordValid) {
                    showProgressDialog()
                    // The trimmed text is sent, while validation measured the untrimmed text, so
                    // leading or trailing spaces count toward the length checks.
                    val params = HashMap<String, Any>()
                    params["mobile"] = findViewById<EditText>(R.id.et_phone_login).text.toString().trim()
                    params["password"] = findViewById<EditText>(R.id.et_pwd_login).text.toString().trim()
                    mUserModel.login(params)
                }
            }
            R.id.btn_register -> {
                if (!AppUtils.isNetworkConnected(this)) {
                    AppUtils.showToast(this, "Kesalahan jaringan")
                    return@OnClickListener
                }
                if (phoneValid && passwordValid && codeValid) {
                    showProgressDialog()
                    val params = HashMap<String, Any>()
                    params["mobile"] = findViewById<EditText>(R.id.et_phone_register).text.toString().trim()
                    params["password"] = findViewById<EditText>(R.id.et_pwd_register).text.toString().trim()
                    params["code"] = findViewById<EditText>(R.id.et_code_register).text.toString().trim()
                    mUserModel.register(params)
                }
            }
            // Opens the privacy page in the in-app web activity.
            R.id.tv_agree -> {
                val intent = Intent(this, MancingDetailsWebRupiahActivity::class.java)
                intent.putExtra("url", "https://www.app-site.example/privacy.html")
                intent.putExtra("title", "Privasi")
                startActivity(intent)
            }
            // Type 1 makes the register screen run in forgot-password mode, as read into pageType.
            R.id.tv_forgot_password -> {
                AppUtils.logEvent(this, "findpwd")
                val intent = Intent(this, MancingRegisterRupiahActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            // Type 0 opens the same screen as a normal registration.
            R.id.tv_register -> {
                AppUtils.logEvent(this, "register")
                val intent = Intent(this, MancingRegisterRupiahActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            }
            // Checks are made in order: the countdown gate, then the network, then phone validity.
            // Only the phone number is sent, together with pageType.
            R.id.tv_verification_code -> {
                if (canSendCode) {
                    if (!AppUtils.isNetworkConnected(this)) {
                        AppUtils.showToast(this, "Kesalahan jaringan")
                        return@OnClickListener
                    }
                    if (phoneValid) {
                        showProgressDialog()
                        val params = HashMap<String, Any>()
                        params["mobile"] = findViewById<EditText>(R.id.et_phone_register).text.toString().trim()
                        mUserModel.sendCode(pageType, params)
                    }
                }
            }
        }
    }

    /**
     * Assigning to the delegated user property hands the value to the PreferenceDelegate keyed
     * "pre_user".
     */
    private fun saveUser(user: UserEntity) {
        this.user = user
    }

    private val mUserModel by lazy { UserModel(this) }

    /**
     * The UserEntity with code -1 and empty strings is the default value given to the delegate.
     */
    private val pref = PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
    private var user by pref

    /**
     * Each instance is tied to one field index and forwards the whole text on every change; the
     * before and after hooks are unused.
     */
    protected inner class InputWatcher(private val index: Int) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onInputChanged(index, s.toString())
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
