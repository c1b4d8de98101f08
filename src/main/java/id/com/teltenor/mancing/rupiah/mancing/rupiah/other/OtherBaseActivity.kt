/*
 * Base for both screens: it uses one shared layout and puts a single MainFragment, built from the
 * launching intent's extras, into the content container.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.other

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.mancing.fragment.MainFragment

abstract class OtherBaseActivity : BaseActivity() {
    private var mainFragment: MainFragment? = null

    private val fragmentManager: FragmentManager by lazy { supportFragmentManager }

    override fun getLayoutId(): Int {
        return R.layout.mancing_activity_rupiah_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val manager = fragmentManager
        val transaction = manager.beginTransaction()
        // If the activity is recreated, super.onCreate restores the earlier fragment and
        // onAttachFragment stores it here first. The check then skips adding a duplicate, and the
        // transaction only shows the existing fragment.
        if (mainFragment == null) {
            val bundle = intent.extras
            mainFragment = MainFragment.newInstance(bundle)
            transaction.add(R.id.content, mainFragment!!)
        }

        mainFragment?.let { transaction.show(it) }

        transaction.commit()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is MainFragment && mainFragment == null) {
            mainFragment = fragment
        }
    }
}
