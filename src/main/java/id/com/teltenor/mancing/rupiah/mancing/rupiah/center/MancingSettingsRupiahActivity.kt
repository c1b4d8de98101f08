/*
 * Settings screen that shows the cache size and app version, clears the cache, opens the store
 * listing for rating, and logs the user out. Login state lives in a preference-backed user
 * property. onCreate reads it to decide whether the logout button shows, and the logout dialog
 * overwrites it with a blank user. One shared click listener dispatches taps by view id to the
 * cache, logout and rate actions.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.center

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.ViewIdHolder
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import id.com.teltenor.mancing.rupiah.utils.AppUtils

class MancingSettingsRupiahActivity : BaseActivity() {

  private val playStoreUrl = "https://play.google.com/store/apps/details?id=id.com.teltenor.mancing.rupiah"

  private var logoutDialogBuilder: AlertDialog.Builder? = null

  /**
   * A user with id -1 and blank strings is the default returned when nothing is saved, and it also
   * serves as the logged-out state written on logout.
   */
  private val userPreference = PreferenceDelegate("pre_user", UserEntity(-1, "", UserEntity.Data("", "", "", "")))
  private var user: UserEntity by userPreference

  override fun getLayoutId(): Int {
    return R.layout.mancing_activity_rupiah_settings
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setToolbarTitle("Pengaturan")
    updateStorageView()
    findViewById<LinearLayout>(ViewIdHolder.ViewIds.ll_storage).setOnClickListener(clickListener)
    findViewById<Button>(ViewIdHolder.ViewIds.btn_login_out).setOnClickListener(clickListener)
    findViewById<TextView>(ViewIdHolder.ViewIds.tv_rate).setOnClickListener(clickListener)
    findViewById<TextView>(ViewIdHolder.ViewIds.tv_version).text = (AppUtils.getVersionName(this))

    try {
      // Elvis binds tighter than the comparison, so a missing user, data or user_id counts as
      // length 0: a user_id of "abc" gives 3 > 0 and shows the button, while null gives 0 > 0 and
      // hides it.
      val check = loadUser()?.data?.user_id?.length ?: 0 > 0
      if (check) {
        findViewById<Button>(ViewIdHolder.ViewIds.btn_login_out).visibility = View.VISIBLE
      } else {
        findViewById<Button>(ViewIdHolder.ViewIds.btn_login_out).visibility = View.GONE
      }
    } catch (e: Throwable) {
      Throwable("Kesalahan jaringan").printStackTrace()
    }
  }

  override fun releaseResources() {
  }

  /**
   * Initialized during construction, so it already exists when onCreate attaches it above.
   */
  private val clickListener = View.OnClickListener {
    when (it.id) {
      R.id.ll_storage -> {
        try {
          AppUtils.clearCache(this)
          // Re-reads the size so the label reflects the cleared cache.
          updateStorageView()
        } catch (e: Throwable) {
          Throwable("Kesalahan jaringan")
        }
      }
      R.id.btn_login_out -> showLogoutDialog()
      R.id.tv_rate -> {
        val query = AppUtils.getUrlQuery(playStoreUrl)
        val link = AppUtils.getMarketLink(this, query)
        AppUtils.openLink(this, link)
      }
    }
  }

  private fun updateStorageView() {
    try {
      findViewById<TextView>(ViewIdHolder.ViewIds.tv_storage).text = (AppUtils.getCacheSize(this))
    } catch (e: Throwable) {
      Throwable("Kesalahan jaringan")
    }
  }

  private fun showLogoutDialog() {
    logoutDialogBuilder = AlertDialog.Builder(this)
    logoutDialogBuilder?.setMessage("Konfirmasikan keluar?")
            ?.setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which ->
              saveUser(UserEntity(-1, "", UserEntity.Data("", "", "", "")))
              dialog.dismiss()
              // Closes the settings screen once the blank user has been saved.
              finish()
            })
            ?.setNegativeButton("Batalkan", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
    logoutDialogBuilder!!.create().show()
  }

  private fun saveUser(entity: UserEntity) {
    userPreference.setValue(this, ::user, entity)
  }

  private fun loadUser(): UserEntity? {
    return userPreference.getValue(this, ::user)
  }

}
