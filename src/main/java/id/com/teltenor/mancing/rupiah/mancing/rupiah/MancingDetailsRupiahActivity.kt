/*
 * Shows one product's details, loaded by the id in the launch intent, and sends link taps either
 * to the market or to an in-app web view. DetailsModel gets this activity as its callback target:
 * loadDetails in onCreate ends in onDetails or onFailure. onDetails fills the views and keeps the
 * entity for the download button. Once details have arrived, every later onResume asks the model
 * for lists. onLists passes them to LoadingDialog2, whose item taps go through the same jumpTo as
 * the download button.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.Glide
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.base.BaseActivity
import id.com.teltenor.mancing.rupiah.widget.dialog.LoadingDialog2
import id.com.teltenor.mancing.rupiah.entity.DetailsEntity
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.mancing.vm.model.DetailsModel
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import kotlinx.android.synthetic.main.mancing_activity_rupiah_details.*

class MancingDetailsRupiahActivity : BaseActivity(), AccountContract.Presenter {

    // Lazy, so the model is built on its first use in onCreate, with this activity passed as its
    // presenter.
    private val mDetailsModel by lazy { DetailsModel(this) }
    private var loadingDialog: LoadingDialog2? = null
    // Stays 0 until onDetails sets it to 1, so the first onResume after onCreate does not
    // start a second request alongside loadDetails.
    private var loadState = 0
    private var details: DetailsEntity? = null
    // Stays empty when the intent has no "id" extra, and is still passed to loadDetails.
    private var productId = ""

    override fun getLayoutId(): Int {
        return R.layout.mancing_activity_rupiah_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            productId = it.getString("id", "")
        }
        setToolbarTitle(R.string.app_name)
        AppUtils.logEvent(this,"detailview")
        // The dialog is built before any request is made, so it exists when onLists asserts it
        // non-null.
        loadingDialog = LoadingDialog2(this, object : LoadingDialog2.Callback {
            override fun onItemClick(infoBean: ListsEntity.Data) {
                // Dialog items pass an empty pid, so jumpTo logs "recommendview_click" for them
                // instead of "clickdown".
                jumpTo("", infoBean.jump_url)
            }
        })
        showProgressDialog()
        mDetailsModel.loadDetails(productId)
        // A tap before onDetails has stored the entity, or while its data is null, does nothing.
        btn_download.setOnClickListener {
            details?.let {
                it.data?.let { data ->
                    jumpTo(data.pid, data.jump_url)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Once the details have been shown, coming back to this screen reloads from the model.
        if (loadState == 1) {
            mDetailsModel.loadLists()
        }
    }

    // Play Store links are opened through the market, any other link in the in-app web view.
    private fun jumpTo(pid: String, jumpUrl: String) {
        // With an empty URL nothing happens: no navigation, no click record and no event.
        if (jumpUrl.isNotEmpty()) {
            if (jumpUrl.contains(AppUtils.getPlayStoreUrl())) {
                // The query taken from the Play Store URL becomes the id for the market link.
                val id = AppUtils.getUrlQuery(jumpUrl)
                AppUtils.openLink(this, AppUtils.getMarketLink(this, id))
            } else {
                val intent = Intent(this,MancingDetailsWebRupiahActivity::class.java)
                intent.putExtra("url", jumpUrl)
                startActivity(intent)
            }
            // The click is recorded in both branches, after the navigation has been started.
            mDetailsModel.recordClick(pid)
            AppUtils.logEvent(this,if (TextUtils.isEmpty(pid)) "recommendview_click" else "clickdown")
        }
    }

    override fun onLists(entity: ListsEntity) {
        loadingDialog!!.setData(entity.data)
        loadingDialog!!.showIfActive()
    }

    override fun onDetails(entity: DetailsEntity) {
        // Setting this first is what lets the next onResume request the lists.
        loadState = 1
        hideProgressDialog()
        details = entity
        val data = entity.data
        setToolbarTitle(data.product_name)
        Glide.with(this)
            .load(data.icon)
            .placeholder(R.color.color_E9E9E9)
            .error(R.color.color_E9E9E9)
            .into(iv_logo)
        tv_name.text = data.product_name
        tv_score.text = data.total_score
        tv_speed_1.text = "Disetujui ${data.pass_rate_score}"
        tv_speed_2.text = "Kecepatan ${data.speed_score}"
        tv_speed_3.text = "Penagihan ${data.dunning_score}"
        tv_intro.text = data.loan_description
        tv_amount.text = "(Rp${AppUtils.formatPrice(data.price_min)}~Rp${AppUtils.formatPrice(data.price_max)})"
        tv_money.text = "Rp ${AppUtils.formatPrice(data.price_max)}"
        // When interest_template is null, the term, payment, loan and admin fields keep their
        // previous text.
        entity.data.interest_template?.let {
            tv_term.text = "${it.cycle} Hari"
            tv_payment.text = "Rp ${it.repay_amount}"
            tv_loan.text = "Rp ${it.loan_amount}"
            tv_interest_admin.text = "Rp ${it.admin_amount}"
        }
        btn_download.text = "Download dan Pinjam dari ${data.product_name}"
    }

    override fun onFailure(msg: String?) {
        // A failure only stops the spinner and shows the message; the views keep whatever they
        // showed before.
        hideProgressDialog()
        AppUtils.showToast(this, msg!!)
    }

    override fun releaseResources() {
        mDetailsModel.clear()
    }

    override fun onDestroy() {
        loadingDialog?.let {
            it.dismiss()
            // Cleared after dismissing so the dialog is not dismissed twice.
            loadingDialog = null
        }
        super.onDestroy()
    }
}
