/*
 * Opens the list screen for a given sort value. That value sets the toolbar title and the logged
 * view event, while the base activity loads MainFragment with the same extras.
 */
package id.com.teltenor.mancing.rupiah.mancing.rupiah.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import id.com.teltenor.mancing.rupiah.utils.AppUtils

class MancingOtherRupiahActivity : OtherBaseActivity() {
    companion object {
        fun start(context: Context, sort: String) {
            val intent = Intent(context, MancingOtherRupiahActivity::class.java)
            intent.putExtra("sort", sort)
            context.startActivity(intent)
        }
    }

    // 加载时传递的sort字段
    private var sort: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            sort = it.getString("sort", "")
        }

        // Only the exact value fast_sort picks the first title and event. Any other value gets the
        // second pair, including a missing extra, which is read as empty.
        if (sort == "fast_sort") {
            setToolbarTitle("Mudah disetujui")
            AppUtils.logEvent(this, "fastview")
        } else {
            setToolbarTitle("Produk terbaru")
            AppUtils.logEvent(this, "newview")
        }
    }

    override fun releaseResources() {
    }
}
