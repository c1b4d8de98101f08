/*
 * Builds an account screen: it wires the header row and three text items to one click listener,
 * and each click opens the user, login, settings or web screen. The header's content is rebuilt in
 * onResume from the stored user, so it is redone every time the screen comes back to the
 * foreground. The web items go through openWebPage, which passes a URL and a title to the detail
 * web activity as extras.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.center

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.JsonSyntaxException
import com.google.app.core.network.error.callback.ErrorCallback

import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.ViewIdHolder.ViewIds
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsWebRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingLoginRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingUserRupiahActivity
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.experimental.JobCancellationException

import retrofit2.HttpException

class MancingCenterRupiahActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.mancing_activity_rupiah_center
    }

    /**
     * Each read of user goes through the delegate's getter, under the key "pre_user". The fallback
     * passed here has an empty user_id, and the checks in the listener and onResume treat an empty
     * user_id as logged out.
     */
    private val user: UserEntity by PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.app_name)

        // All four views share clickListener, which tells them apart by view id. As a property
        // initializer it has already run during construction, before onCreate uses it.
        findViewById<LinearLayout>(ViewIds.ll_user).apply {
            setOnClickListener(clickListener)
        }

        findViewById<TextView>(ViewIds.tv_privasi).apply {
            setOnClickListener(clickListener)
        }

        findViewById<TextView>(ViewIds.tv_tentang).apply {
            setOnClickListener(clickListener)
        }

        findViewById<TextView>(ViewIds.tv_settings).apply {
            setOnClickListener(clickListener)
        }
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.ll_user -> {
                // The same test as in onResume decides login state. A non-empty user_id opens the
                // profile screen, and any other case opens the login screen.
                if (user != null && user.data != null && user.data.user_id.isNotEmpty()) {
                    startActivity(Intent(this, MancingUserRupiahActivity::class.java))
                } else {
                    startActivity(Intent(this, MancingLoginRupiahActivity::class.java))
                }
            }
            R.id.tv_privasi -> {
                openWebPage("https://www.sample-host.example/privacy.html", "Privasi")
            }
            R.id.tv_settings -> {
                startActivity(Intent(this, MancingSettingsRupiahActivity::class.java))
            }
            R.id.tv_tentang -> {
                openWebPage("https://www.sample-host.example/about.html", "Tentang")
            }
        }
    }

    /**
     * The header is filled here rather than in onCreate, so changes to the stored user show up
     * each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        try {

            if (user != null && user.data != null && user.data.user_id.isNotEmpty()) {
                Glide.with(this)
                        .load(user.data.user_logo)
                        .placeholder(R.mipmap.mancing_ic_rupiah_account)
                        .error(R.mipmap.mancing_ic_rupiah_account)
                        .into(findViewById<ImageView>(ViewIds.iv_logo))

                findViewById<TextView>(ViewIds.tv_name).text = user.data.user_name
                // The background is cleared for a logged-in user, and the mobile number is shown
                // as plain text. The logged-out branch sets the background to the rounded shape
                // and shows a login prompt instead.
                findViewById<TextView>(ViewIds.tv_click).background = null
                findViewById<TextView>(ViewIds.tv_click).text = user.data.user_mobile
            } else {
                // The logged-out branch sets the default account image directly, without Glide,
                // and resets every field that the logged-in branch changes.
                findViewById<ImageView>(ViewIds.iv_logo).setImageResource(R.mipmap.mancing_ic_rupiah_account)
                findViewById<TextView>(ViewIds.tv_name).text = "Anda Belum Login"
                findViewById<TextView>(ViewIds.tv_click).setBackgroundResource(R.drawable.mancing_shape_white_rupiah_radius_4)
                findViewById<TextView>(ViewIds.tv_click).text = "KliK disini untuk login"

            }
        } catch (e: JobCancellationException) {
            // Every catch clause, including the final Throwable one, reports the same message
            // through ErrorCallback. No exception from this block leaves onResume.
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: HttpException) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: UnknownHostException) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: ConnectException) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: SocketException) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: SocketTimeoutException) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: JsonSyntaxException) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        } catch (e: Throwable) {
            ErrorCallback.onError(Throwable("Kesalahan jaringan"))
        }
    }

    /**
     * Both extras are read by key by the web activity, so the keys "url" and "title" must match
     * what it expects.
     */
    private fun openWebPage(url: String, title: String) {
        val intent = Intent(this, MancingDetailsWebRupiahActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Nothing is held here that needs releasing, so the override is empty.
     */
    override fun releaseResources() {
    }
}
