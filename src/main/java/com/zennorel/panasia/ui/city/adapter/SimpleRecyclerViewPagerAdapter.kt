/*
 * Backs a ViewPager with one page per tab title. Each page is a SmartRefreshLayout wrapping a
 * RecyclerView that is bound to the adapter at the same index. Pull-to-refresh is disabled and
 * load-more is enabled, and loadMore receives the refresh layout and the page position. Each
 * created page is stored in views by position, so withPage can later hand that page's refresh
 * layout and list to a caller.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.zennorel.panasia.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class SimpleRecyclerViewPagerAdapter(val context: Context,
                                     val adapters: List<RecyclerView.Adapter<*>>,
                                     val tabs: List<String>,
                                     val loadMore: (RefreshLayout, position: Int) -> Unit):
        PagerAdapter() {
    /**
     * Maps each position to the page view most recently instantiated for it.
     */
    private val views = ArrayMap<Int, View>()
    private val inflater = LayoutInflater.from(context)

    override fun getPageTitle(position: Int): CharSequence? = getTabTitle(position)

    /**
     * instantiateItem returns the page view itself as its key, so an equality check identifies the
     * page.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * The count comes from tabs. adapters therefore needs at least tabs.size entries, or
     * instantiateItem throws for the missing index.
     */
    override fun getCount(): Int = tabs.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.refresh_recyclerview_layout, container, false)
        val rvRecycler = view.findViewById<RecyclerView>(R.id.recycler)
        view.findViewById<SmartRefreshLayout>(R.id.refresh).apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener { loadMore(it, position) }
            setBackgroundColor(Color.WHITE)
        }
        rvRecycler.layoutManager = LinearLayoutManager(context)
        rvRecycler.adapter = adapters[position]
        container.addView(view)
        views[position] = view
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only the view is detached. Its entry in views stays until instantiateItem replaces it.
        container.removeView(obj as View)
    }

    fun getTabTitle(position: Int): String {
        return tabs[position]
    }

    /**
     * Does nothing when no page has been instantiated for position.
     */
    fun withPage(position: Int, page: (SmartRefreshLayout, RecyclerView) -> Unit) {
        views[position]?.let {
            page(it.findViewById<SmartRefreshLayout>(R.id.refresh), it.findViewById<RecyclerView>(R.id.recycler))
        }
    }
}
