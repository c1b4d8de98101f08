/*
 * Shows a pull-to-refresh, paged list of entries for the sort key given in the fragment's
 * arguments, and opens a details screen for a tapped entry. onActivityCreated wires up the swipe
 * layout, the recycler view and the adapter, then asks MainListModel for page 0. The model answers
 * through onSuccess or onFailure, which fill or extend the adapter's data and clear the spinner.
 * Whether a successful page replaces or extends the items depends on the spinner being on:
 * refreshData and the first load turn it on, load-more requests don't. With an empty sort key, a
 * header with two shortcuts to other sorted lists sits above the items.
 */
package id.com.teltenor.mancing.rupiah.mancing.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import id.com.teltenor.mancing.rupiah.R
import id.com.teltenor.mancing.rupiah.adapter.MainAdapter
import id.com.teltenor.mancing.rupiah.base.BaseFragment
import id.com.teltenor.mancing.rupiah.entity.ListsEntity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.MancingDetailsRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.rupiah.other.MancingOtherRupiahActivity
import id.com.teltenor.mancing.rupiah.mancing.vm.callback.AccountContract
import id.com.teltenor.mancing.rupiah.mancing.vm.model.MainListModel
import id.com.teltenor.mancing.rupiah.utils.AppUtils

class MainFragment : BaseFragment(), AccountContract.ListsCallback {

  companion object {
    /**
     * onActivityCreated reads the "sort" string from these arguments into a non-null field, so
     * args should carry that key.
     */
    fun newInstance(args: Bundle): MainFragment {
      return MainFragment().apply {
        arguments = args
      }
    }
  }

  /**
   * Keeps the inflated layout so that a later onCreateView returns the same view instead of
   * inflating a new one.
   */
  private var rootView: View? = null

  /**
   * Given to the adapter as its first backing list.
   */
  private val dataList = mutableListOf<ListsEntity.Data>()
  /**
   * Starts empty, is set from the arguments, and is passed to every loadList call.
   */
  private var sort = ""

  /**
   * The model reports results back through this fragment's AccountContract.ListsCallback callbacks.
   */
  private val mainListModelDelegate = lazy {
    MainListModel(this)
  }

  /**
   * Lazy, so activity is first read in onActivityCreated, when the fragment is attached.
   */
  private val mainAdapterDelegate = lazy { MainAdapter(activity!!, dataList) }

  /**
   * Each shortcut opens the other-list screen with its own fixed sort key, and any other view id
   * does nothing.
   */
  private val headerClickListener = View.OnClickListener { view ->
    when (view.id) {
      R.id.ll_easy_approve -> MancingOtherRupiahActivity.start(activity!!, "fast_sort")
      R.id.ll_new_product -> MancingOtherRupiahActivity.start(activity!!, "new_sort")
      else -> {
      }
    }
  }

  private val mMainAdapter by mainAdapterDelegate
  private val mMainListModel by mainListModelDelegate

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    if (null == rootView) {
      rootView = inflater.inflate(R.layout.mancing_fragment_rupiah_main, container, false)
    }
    return rootView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    sort = arguments!!.getString("sort")
    val refreshView = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    // The spinner stays on until onSuccess or onFailure clears it.
    refreshView.isRefreshing = true
    refreshView.setColorSchemeResources(R.color.colorPrimary)
    refreshView.setOnRefreshListener(refreshListener)
    val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.adapter = mMainAdapter
    val layoutInflater = LayoutInflater.from(context)
    val parentView = recyclerView.parent as ViewGroup
    // Inflated with the recycler view's parent only for layout params; passing false keeps it
    // unattached until addHeaderView.
    val headerView = layoutInflater.inflate(R.layout.mancing_item_rupiah_header, parentView, false)
    val easyApprove = headerView.findViewById<LinearLayout>(R.id.ll_easy_approve)
    val fastSort = headerView.findViewById<LinearLayout>(R.id.ll_new_product)
    easyApprove.setOnClickListener(headerClickListener)
    fastSort.setOnClickListener(headerClickListener)

    mMainAdapter.apply {
      initHeaderView()
      bindRecyclerView(recyclerView)
      setOnLoadMoreListener(loadMoreListener, recyclerView)
      setOnItemClickListener(itemClickListener)
      setEmptyView(R.layout.mancing_layout_main_rupiah_empty)
      // The shortcut header is only shown on the unsorted list
      if (TextUtils.isEmpty(sort)) {
        addHeaderView(headerView)
      }
    }
    // The spinner is already on, so onSuccess treats this first page as a replacement of the
    // items.
    mMainListModel.loadList(0, sort)
  }

  override fun releaseResources() {
    // Cleanup is handed to the model that the callbacks come from.
    mMainListModel.release()
  }

  private val loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
      // Pages hold 20 items and count from 0; the next page follows the ones already loaded
      val page = (mMainAdapter.data.size + MainListModel.LIMIT - 1) / MainListModel.LIMIT
      // With 40 items loaded this requests page 2; the first load here and in refreshData asks for
      // page 0.
      mMainListModel.loadList(page, sort)
    }
  }

  private val itemClickListener = object : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
      // Clicks are ignored while no items are loaded; position indexes the adapter's current
      // items, which setNewData replaces.
      if (mMainAdapter.data.size != 0) {
        val intent = Intent(activity, MancingDetailsRupiahActivity::class.java)
        intent.putExtra("id", mMainAdapter.data[position].id)
        startActivity(intent)
      }
    }
  }

  /**
   * Also callable from outside the fragment, and reloads from page 0 with the same sort key.
   */
  fun refreshData() {
    val emptyTextView = view?.findViewById<TextView>(R.id.emptyText)
    // The empty view shows a loading text while the request runs; the safe calls allow for the
    // view being absent.
    emptyTextView?.text = getString(R.string.loading)
    val refreshView = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    refreshView.isRefreshing = true
    // Load-more is off during a refresh so no paging request runs alongside it; onSuccess turns it
    // back on after a non-empty page.
    mMainAdapter.setEnableLoadMore(false)
    mMainListModel.loadList(0, sort)
  }

  private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
    refreshData()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * With a null message, the empty text is set to null and a generic toast is shown instead.
   */
  override fun onFailure(errorMessage: String?) {
    // The empty view is only in the list while it has no items.
    val emptyTextView = view!!.findViewById<TextView>(R.id.emptyText)
    emptyTextView?.text = errorMessage
    // Paging is switched off and marked failed, so no further page is requested until a successful
    // load re-enables it.
    mMainAdapter.setEnableLoadMore(false)
    mMainAdapter.loadMoreFailed()
    if (null != errorMessage) {
      AppUtils.showToast(activity!!, errorMessage)
    } else {
      AppUtils.showToast(activity!!, "Gagal mendapatkan data")
    }
    val refreshView = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    refreshView.isRefreshing = false
  }

  override fun onSuccess(result: ListsEntity) {
    // An empty page stops further loading; a non-empty one replaces the items on refresh or is
    // appended to them, and paging stays on for the next page. The refresh spinner is cleared.
    val refreshView = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    val items = result.data
    // A null data field leaves the items and paging state unchanged, but the spinner is still
    // cleared below.
    if (null != items) {
      val adapter = mMainAdapter
      if (items.size == 0) {
        adapter.loadMoreEnd()
      } else {
        // Only refreshData and the first load set the spinner before loading, so a load-more page
        // arrives with it off and is appended.
        if (refreshView.isRefreshing) {
          adapter.setNewData(items)
        } else {
          adapter.addData(items)
        }
        adapter.loadMoreComplete()
        adapter.setEnableLoadMore(true)
      }
    }

    refreshView.isRefreshing = false
  }
}
