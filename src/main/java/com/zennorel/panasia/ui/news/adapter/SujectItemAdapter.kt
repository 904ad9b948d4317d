/*
 * Pages special-topic news through a ViewPager, inflating one item_subject_news view per page and
 * using that view as the page key. updateItems swaps the list and notifies. Because
 * getItemPosition reports every page as gone, the pager destroys and rebuilds all pages, so each
 * page is rebound from the new list. Taps hand the bound SpecNewsBean to the block given at
 * construction.
 */
package com.zennorel.panasia.ui.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.SpecNewsBean
import com.zennorel.panasia.utils.DateUtils

/**
 * 专题新闻列表
 *
 */
class SujectItemAdapter constructor(block: ((SpecNewsBean) -> Unit)) : PagerAdapter() {
    var items: List<SpecNewsBean> = mutableListOf()

    /**
     * The block can be replaced after construction, and only pages instantiated after the change
     * pick up the new block.
     */
    var itemClickBlock = block

    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with a null root means container.addView below applies the pager's own layout
        // params.
        val containerView: RelativeLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.item_subject_news, null) as RelativeLayout
        val mTitle = containerView.findViewById<TextView>(R.id.tv_title)
        val mTime = containerView.findViewById<TextView>(R.id.tv_time)
        val mSource = containerView.findViewById<TextView>(R.id.tv_source)
        items?.get(position)?.apply {
            mTitle.text = title
            mTime.text = DateUtils.formatDate(issue_time * 1000L)
            mSource.text = source
        }

        // The item shown is captured here, so a tap opens that element even after updateItems.
        val item = items[position]
        containerView.setOnClickListener { itemClickBlock.invoke(item) }

        container.addView(containerView)
        return containerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for every page forces a full rebuild on each
        // notifyDataSetChanged, which costs a new inflate per visible page.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * A null list is ignored and the current items and pages stay as they are.
     */
    fun updateItems(list: List<SpecNewsBean>?) {
        list?.let {
            // The list is kept by reference, so later changes to the caller's list are not seen
            // until the next notify.
            items = it
            notifyDataSetChanged()
        }
    }
}
