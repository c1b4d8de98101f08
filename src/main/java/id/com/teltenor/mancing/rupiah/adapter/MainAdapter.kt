/*
 * Binds each product item into a row: name, score, the formatted maximum price, interest rate and
 * loan-day texts filled into string resource templates, a review line, and a logo loaded through
 * Glide.
 */
package id.com.teltenor.mancing.rupiah.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.utils.AppUtils

/**
 * <p>
 * 名字: Main适配器
 * </p>
 */
class MainAdapter(private val context: Context, datas: MutableList<ListsEntity.Data>) : BaseQuickAdapter<ListsEntity.Data, BaseViewHolder>(R.layout.mancing_item_rupiah_main, datas) {

    override fun convert(helper: BaseViewHolder, item: ListsEntity.Data?) {
        // A null item skips all binding, so the row keeps whatever it showed before.
        item?.apply {
            // The rate gets a percent sign before formatting, e.g. interestRate 0.5 fills the
            // template with "0.5%".
            helper
                    .setText(R.id.tv_name, productName)
                    .setText(R.id.tv_score, totalScore)
                    .setText(R.id.tv_rp, AppUtils.formatPrice(priceMax))
                    .setText(R.id.tv_term, String.format(context.resources.getString(R.string.app_text_interest_rate), "${interestRate}%"))
                    .setText(R.id.tv_process, String.format(context.resources.getString(R.string.app_text_interest_process), loanDay))
                    .setText(R.id.tv_tips, review)
            val view = helper.getView(R.id.iv_logo) as ImageView
            // The same grey color is shown while the icon loads and stays if loading fails.
            Glide.with(context).load(icon).placeholder(R.color.color_E9E9E9).error(R.color.color_E9E9E9).into(view)
        }
    }

}
