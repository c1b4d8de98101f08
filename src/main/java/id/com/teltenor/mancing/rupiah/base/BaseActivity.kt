/*
 * Abstract activity base that inflates the subclass layout from getLayoutId and, if the layout
 * contains a toolbar, hands it to AppUtils.setupFullScreen. It also provides toolbar titles with
 * up navigation, a shared non-cancelable progress dialog, keyboard hiding on finish, and a per-id
 * view cache. Subclasses must implement getLayoutId and releaseResources. onDestroy dismisses the
 * dialog before calling releaseResources.
 */
package id.com.teltenor.mancing.rupiah.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.ViewIdHolder
import id.com.teltenor.mancing.rupiah.mancing.rupiah.center.MancingCenterRupiahActivity
import id.com.teltenor.mancing.rupiah.utils.AppUtils
import java.net.UnknownHostException
import kotlinx.coroutines.experimental.JobCancellationException
import retrofit2.HttpException

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findCachedView call, or lookups find nothing.
        setContentView(getLayoutId())

        if (findCachedView(ViewIdHolder.ViewIds.toolbar) != null) {
            // This second lookup is served from the cache filled by the check above.
            AppUtils.setupFullScreen(this , findCachedView(ViewIdHolder.ViewIds.toolbar) as Toolbar )
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected fun setToolbarTitle(resId: Int) {
        setToolbarTitle(getString(resId))
    }

    protected fun setToolbarTitle(text: String) {
        // The cast throws if the layout has no toolbar view, so this is only for layouts that
        // include one.
        val toolbar = findCachedView(ViewIdHolder.ViewIds.toolbar) as Toolbar
        toolbar.title = text
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // The up arrow sends android.R.id.home, which onOptionsItemSelected turns into
            // finish().
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // After starting the account activity, control falls through to the superclass, whose
            // result is returned.
            R.id.menu_account->{
              startActivity(Intent(this, MancingCenterRupiahActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog is built on first access, so hideProgressDialog from onDestroy creates one even
     * if it was never shown.
     */
    private val mProgressDialog: ProgressDialog by lazy { ProgressDialog(this) }

    private val imm: InputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    protected fun showProgressDialog() {
        // Any exception is caught and discarded, and the method returns normally.
        try {
            // Skips showing when the dialog is already up, so repeated calls don't stack.
            if (mProgressDialog != null && !mProgressDialog.isShowing) {
                mProgressDialog.setMessage(getString(R.string.loading))
                mProgressDialog.setCancelable(false)
                mProgressDialog.show()
            }
        } catch (ce: JobCancellationException) {
            Throwable("Kesalahan jaringan")
        } catch (he: HttpException) {
            Throwable("Kesalahan jaringan")
        } catch (uhe: UnknownHostException) {
            Throwable("Kesalahan jaringan")
        } catch (ce: java.net.ConnectException) {
            Throwable("Kesalahan jaringan")
        } catch (ce: java.net.SocketException) {
            Throwable("Kesalahan jaringan")
        } catch (ce: java.net.SocketTimeoutException) {
            Throwable("Kesalahan jaringan")
        } catch (je: com.google.gson.JsonSyntaxException) {
            Throwable("Kesalahan jaringan")
        } catch (e: Throwable) {
            Throwable("Kesalahan jaringan")
        }
    }

    protected fun hideProgressDialog() {
        try {
            // Dismisses only a visible dialog; calling it while nothing is shown does nothing.
            if (mProgressDialog != null && mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        } catch (ce: JobCancellationException) {
            Throwable("Kesalahan jaringan")
        } catch (he: HttpException) {
            Throwable("Kesalahan jaringan")
        } catch (uhe: UnknownHostException) {
            Throwable("Kesalahan jaringan")
        } catch (ce: java.net.ConnectException) {
            Throwable("Kesalahan jaringan")
        } catch (ce: java.net.SocketException) {
            Throwable("Kesalahan jaringan")
        } catch (ce: java.net.SocketTimeoutException) {
            Throwable("Kesalahan jaringan")
        } catch (je: com.google.gson.JsonSyntaxException) {
            Throwable("Kesalahan jaringan")
        } catch (e: Throwable) {
            Throwable("Kesalahan jaringan")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgressDialog()
        releaseResources()
    }

    override fun finish() {
        // If finish has already been requested, a second call neither finishes again nor touches
        // the keyboard.
        if (!isFinishing) {
            super.finish()
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        val focusedView = currentFocus
        // With no focused view there is no window token to hide the keyboard from.
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    protected abstract fun releaseResources()

    /**
     * Created on the first lookup and never cleared for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(i: Int): View?  {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![i]
        // A cached null counts as a miss, so ids that weren't found are searched again on each
        // call.
        if (view == null) {
            view = findViewById<View>(i)
            viewCache!![i] = view
        }
        return view
    }
}
