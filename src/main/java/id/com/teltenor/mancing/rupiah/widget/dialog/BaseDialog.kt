/*
 * Base for dialogs built from a layout chosen by the subclass. Inflation and view binding run
 * inside the constructor, so a subclass's hooks run before that subclass's own property
 * initializers.
 */
package id.com.teltenor.mancing.rupiah.widget.dialog

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import id.com.teltenor.mancing.rupiah.R

/**
 * <p>
 * 名字: 弹窗基础
 * </p>
 *
 * Inflates the layout from layoutId() and passes it to bindViews().
 */
abstract class BaseDialog : AlertDialog {
    private var activity: Activity? = null

    /**
     * Falls back to the app's AlertDialogTheme style.
     */
    constructor(activity: Activity) : this(activity, R.style.AlertDialogTheme)

    constructor(activity: Activity, themeResId: Int) : super(activity, themeResId) {
        this.activity = activity
        // Subclass fields are not yet initialized here, so layoutId() and bindViews() must not
        // rely on them.
        val view = LayoutInflater.from(context).inflate(layoutId(), null)
        setView(view)
        bindViews(view)
    }

    protected fun activity(): Activity? {
        return activity
    }

    /**
     * Shows only while the activity exists and is not finishing, and only if the dialog is not
     * already up, so repeated calls do not stack.
     */
    fun showIfActive() {
        if (activity != null && !activity!!.isFinishing && !isShowing) {
            show()
        }
    }

    protected abstract fun layoutId(): Int

    protected abstract fun bindViews(view: View)
}
