/*
 * Dialog with a register text that opens MancingRegisterRupiahActivity, passing the extra "type"
 * set to 0, and a close icon that dismisses it.
 */
package id.com.teltenor.mancing.rupiah.widget.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.mancing.rupiah.user.MancingRegisterRupiahActivity

/**
 * <p>
 * 名字: 注册提示弹窗
 * </p>
 */

class LoadingDialog(activity: Activity) : BaseDialog(activity) {

    override fun layoutId(): Int {
        return R.layout.mancing_dialog_rupiah_register
    }

    override fun bindViews(view: View) {
        val registerTv = view.findViewById<TextView>(R.id.tv_register)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        registerTv.setOnClickListener {
            // The activity is stored in the base constructor before bindViews runs, so it is set
            // by the time this click fires.
            val intent = Intent(activity(), MancingRegisterRupiahActivity::class.java)
            intent.putExtra("type", 0)
            activity()!!.startActivity(intent)
        }
        // Register clicks leave the dialog open, and only this icon dismisses it.
        close.setOnClickListener { dismiss() }
    }
}
