/*
 * Shows the stored user's profile, read through PreferenceDelegate from the pre_user key. onCreate
 * fills the avatar, name and phone views only when user_id is non-empty. Glide loads the avatar
 * from user_logo and shows the account icon while loading or when loading fails.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.user

import android.os.Bundle
import com.bumptech.glide.Glide
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.entity.UserEntity
import id.com.teltenor.mancing.rupiah.utils.PreferenceDelegate
import kotlinx.android.synthetic.main.mancing_activity_rupiah_user.*

class MancingUserRupiahActivity : BaseActivity() {

    private val userPref = PreferenceDelegate(
        "pre_user",
        UserEntity(-1, "", UserEntity.Data("", "", "", ""))
    )
    private val user: UserEntity? by userPref
    override fun getLayoutId(): Int = R.layout.mancing_activity_rupiah_user

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("Informasi Pribadi")
        user?.data?.let {
            if (it.user_id.isNotEmpty()) {
                Glide.with(this)
                    .load(it.user_logo)
                    .placeholder(R.mipmap.mancing_ic_rupiah_account)
                    .error(R.mipmap.mancing_ic_rupiah_account)
                    .into(iv_user_avatar)
                tv_user_name.text = it.user_name
                tv_phone_number.text = it.user_mobile
            }
        }
    }

    // Nothing is held here to release, because Glide requests started with this activity follow
    // its lifecycle.
    override fun releaseResources() {

    }
}
