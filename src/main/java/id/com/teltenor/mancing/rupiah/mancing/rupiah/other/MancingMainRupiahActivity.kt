/*
 * Hosts the home screen: it titles the toolbar, shows a progress helper, registers a broadcast
 * receiver and asks MianModel to load data, then reacts to that load through the ResultCallback
 * methods. A positive result opens a LoadingDialog, which is created once and then reused.
 * releaseResources dismisses the helper and cancels the model, onDestroy tears down the dialog and
 * the receiver, and a back press exits only when it is repeated within two seconds.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.entity.PopEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.re.MancingAppRupiahReceiver
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.mancing.vm.model.MianModel
import id.com.teltenor.mancing.rupiah.widget.dialog.LoadingDialog
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import id.com.teltenor.mancing.rupiah.utils.ProgressHelper
import kotlinx.android.synthetic.main.mancing_activity_rupiah_main.*

class MancingMainRupiahActivity : OtherBaseActivity(),
    AccountContract.ResultCallback {
    companion object {
        /**
         * Passes an empty sort extra so the shared MainFragment still receives a bundle, with sort
         * set to empty.
         */
        fun start(context: Context) {
            val intent = Intent(context, MancingMainRupiahActivity::class.java)
            intent.putExtra("sort", "")
            context.startActivity(intent)
        }
    }

    private val mMianModel: MianModel by lazy {
        MianModel(this)
    }

    private var receiver: MancingAppRupiahReceiver? = null
    private var helper: ProgressHelper? = null
    private var dialog: LoadingDialog? = null

    // checking press back
    private var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.logEvent(this, "homeview")

        toolbar.title = getString(R.string.app_name)
        setSupportActionBar(toolbar)
        helper = ProgressHelper(this).apply { this.show() }
        receiver = MancingAppRupiahReceiver()
        receiver!!.register(this)

        mMianModel.loadData()
    }

    override fun onSuccess(result: PopEntity) {
        // Only code 0 with data true shows the dialog; any other result, like a failure, leaves
        // the screen unchanged.
        if (result.code == 0 && result.data) {
            if (dialog == null) {
                dialog = LoadingDialog(this)
            }
            dialog!!.showIfActive()
        }
    }

    override fun onFailure(message: String?) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mancing_menu_account_rupiah, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun releaseResources() {
        helper!!.dismiss()
        mMianModel.cancel()
    }

    override fun onDestroy() {
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        if (receiver != null) {
            receiver!!.unregister(this)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        val t = System.currentTimeMillis()
        // Because the field starts at 0, the first press always lands in the toast branch. A
        // second press 1500 ms later exits, while one 2500 ms later shows the toast again and
        // restarts the window.
        if (t - lastBackPressTime < 2000) {
            super.onBackPressed()
            finish()
        } else {
            AppUtils.showToast(this, "Tekan lagi untuk keluar")
            lastBackPressTime = t
        }
    }
}
