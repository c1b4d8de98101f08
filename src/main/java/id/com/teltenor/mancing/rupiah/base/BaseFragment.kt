/*
 * Abstract fragment base with a view cache that searches the fragment's root view. onDestroyView
 * calls releaseResources and then empties the cache, so views from a destroyed hierarchy aren't
 * returned after recreation.
 */
package id.com.teltenor.mancing.rupiah.base

import android.support.v4.app.Fragment
import android.view.View

abstract class BaseFragment : Fragment() {

    override fun onDestroyView() {
      super.onDestroyView()
      releaseResources()
       clearViewCache()
    }

    protected abstract fun releaseResources()
    private var clearOnDestroyView: Boolean = true

    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(i: Int): View?  {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![i]
        if (view == null) {
            val view1: View? = this.view
            // Before onCreateView or after the view is destroyed, returns null and caches nothing.
            if (view1 == null) {
                return null
            }
            view = view1.findViewById<View>(i)
            viewCache!![i] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (viewCache == null) { return }

        viewCache!!.clear()
    }
}
