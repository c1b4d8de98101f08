/*
 * Dialog that shows product icons in a three-column grid and passes the tapped item to the
 * Callback given at construction. bindViews sets up the RecommendAdapter with an empty list during
 * BaseDialog's constructor. setData later swaps in the real items. The close icon dismisses the
 * dialog.
 */
package id.com.teltenor.mancing.rupiah.widget.dialog

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.entity.ListsEntity

/**
 * <p>
 * 名字: 推荐弹窗
 * </p>
 */

class LoadingDialog2(activity: Activity, onRecommendClickListener: Callback) : BaseDialog(activity) {

    // Assigned from bindViews(), which runs inside the base constructor
    private var adapter: RecommendAdapter? = null

    /**
     * Read only at click time, when construction has finished and this field holds the passed
     * listener.
     */
    private var onRecommendClickListener: Callback? = onRecommendClickListener

    override fun layoutId(): Int {
        return R.layout.mancing_dialog_rupiah_recommend
    }

    override fun bindViews(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.rc_recommend)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        val lst = arrayListOf<ListsEntity.Data>()
        adapter = RecommendAdapter(activity()!!, lst)
        // Three icons per row.
        list.layoutManager = GridLayoutManager(activity()!!, 3)
        list.adapter = adapter
        val recommendAdapter = adapter!!
        recommendAdapter.bindRecyclerView(list)

        // The lambda's adapter parameter hides the field. The size check skips the callback while
        // the list is empty.
        recommendAdapter.setOnItemClickListener { adapter, _, position ->
            if (adapter!!.data.size != 0 && onRecommendClickListener != null) {
                onRecommendClickListener!!.onItemClick(adapter.data[position] as ListsEntity.Data)
            }
        }
        close.setOnClickListener { dismiss() }
    }

    fun setData(datas: List<ListsEntity.Data>) {
        // Replaces the whole list rather than appending to it.
        adapter!!.setNewData(datas)
    }

    /**
     * Binds only each item's icon, with the same grey placeholder and fallback as the main list.
     */
    internal class RecommendAdapter(private val context: Context, datas: MutableList<ListsEntity.Data>) : BaseQuickAdapter<ListsEntity.Data, BaseViewHolder>(R.layout.mancing_item_rupiah_recommend, datas) {

        override fun convert(helper: BaseViewHolder, item: ListsEntity.Data?) {
            item?.apply {
                val view = helper.getView(R.id.iv_logo) as ImageView
                Glide.with(context)
                        .load(icon)
                        .placeholder(R.color.color_E9E9E9)
                        .error(R.color.color_E9E9E9)
                        .into(view)
            }
        }
    }

    /**
     * The caller implements this to receive the tapped item.
     */
    interface Callback {
        fun onItemClick(entity: ListsEntity.Data)
    }
}
