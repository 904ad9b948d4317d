/*
 * Backs a ViewPager in which each page is a newly inflated RecyclerView showing the adapter at the
 * same index in adapters, titled by the matching entry in tabs. The page count comes from tabs
 * alone, so adapters needs at least as many entries or instantiateItem throws. The inflated root
 * view is itself the page key, which is why isViewFromObject compares by equality and destroyItem
 * removes that object directly.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.alibaba.android.vlayout.DelegateAdapter
import com.zennorel.panasia.R

/**
 * ViewPager的适配器，每页为一个RecyclerView
 * @param tabs 顶部指示tab的标题
 * @param adapters 对应每页Tab的recyclerview数据源adapter
 */
class SimpleViewPagerAdapter(
    val context: Context,
    val tabs: List<String>,
    val adapters: List<DelegateAdapter.Adapter<*>>
) :
    PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun getPageTitle(position: Int): CharSequence? {
        return getTab(position)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj


    override fun getCount(): Int {
        return tabs.size
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching so the view can be configured first and then added once with
        // addView below.
        val view = inflater.inflate(R.layout.recyclerview_layout, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapters[position]
        container.addView(view)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }


    fun getTab(position: Int): String {
        return tabs[position]
    }


}
