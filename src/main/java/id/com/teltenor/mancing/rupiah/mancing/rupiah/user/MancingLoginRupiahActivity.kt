/*
 * Opens the shared account activity in login mode; setMode(0) runs before super.onCreate so the
 * mode is set first.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.user

import android.os.Bundle
import id.com.teltenor.mancing.rupiah.R

class MancingLoginRupiahActivity : BaseAccountActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setMode(0)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.mancing_activity_rupiah_login
}
