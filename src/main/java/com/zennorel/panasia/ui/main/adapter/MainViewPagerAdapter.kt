/*
 * Supplies the pages of the main screen's pager and a matching set of custom tab views. The tab
 * views are inflated eagerly in init, in the order of the TAB_ constants, while the pager asks
 * getItem for each fragment only when it needs it. The first tab's name, icon and fragment all
 * come from the first bottom navigation entry of the locally stored index data, read lazily into
 * channel.
 */
package com.zennorel.panasia.ui.main.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.fragment.CircleFragment
import com.zennorel.panasia.ui.me.fragment.MeFragment
import com.zennorel.panasia.ui.news.fragment.NewsItemFragment
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import com.zennorel.panasia.ui.pag.fragment.PanasiaMainFragment

class MainViewPagerAdapter(context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tabViews: ArrayList<View> = ArrayList(TAB_COUNT)

    companion object {
        const val TAB_CHANNEL = 0
        const val TAB_CIRCLE = 1
        const val TAB_NEWS = 2
        const val TAB_PAG = 3
        const val TAB_ME = 4
        const val TAB_COUNT = 5
    }

    /**
     * Evaluated once on first use, which happens in init. A null result leaves the default tabName
     * and the default icon.
     */
    val channel: ChannelListBean? by lazy {
        newsHelper.getLocalIndexBean()?.bottom_nav_list?.get(0)
    }
    var tabName: String = "自定义"

    init {
        channel?.name?.let {
            tabName = it
        }
        addTab(context, tabName, 1, false)
        addTab(context, context.getString(R.string.tab_circle), R.drawable.selector_main_tab_circle, false)
        // The news tab at position 2 is the only one inflated with the center layout.
        addTab(context, context.getString(R.string.tab_news), R.drawable.selector_main_tab_news, true)
        addTab(context, context.getString(R.string.tab_pag), R.drawable.selector_main_tab_qa, false)
        addTab(context, context.getString(R.string.tab_me), R.drawable.selector_main_tab_me, false)
        addTab(context, context.getString(R.string.tab_news), R.drawable.selector_main_tab_news, false)
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getCount(): Int {
        return TAB_COUNT
    }

    /**
     * Returns the view built for that position; for example, position 2 gives the centered news
     * tab.
     */
    fun getTabView(position: Int) = tabViews[position]

    private fun createFragment(position: Int): Fragment {
        // Positions map to the TAB_ constants, and the else branch gives MeFragment for TAB_ME and
        // any other value.
        return when (position) {
            // Requires channel to be non-null when the pager builds this page.
            TAB_CHANNEL -> NewsItemFragment.newInstance(channel!!, "", "")
            TAB_CIRCLE -> CircleFragment()
            TAB_NEWS -> NewsFragment()
            TAB_PAG -> PanasiaMainFragment()
            else -> MeFragment()
        }
    }

    private fun addTab(context: Context, title: String, icon: Int, isCenter: Boolean) {
        // Both layouts must contain tv_tab and iv_tab, which are looked up below.
        val view = if (isCenter) createCenterTabView(context) else createTabView(context)
        val titleTv = view.findViewById<TextView>(R.id.tv_tab)
        titleTv.text = title

        val iconIv = view.findViewById<ImageView>(R.id.iv_tab)
        // icon 1 marks the channel tab, whose icon comes from the channel data
        if (icon == 1) {
            val afterClickIcon = channel?.after_click_icon
            // A null or blank URL falls back to the bundled default icon; otherwise the image is
            // loaded from the URL into the tab.
            if (afterClickIcon.isNullOrBlank()) {
                iconIv.setImageResource(R.drawable.ic_main_default)
            } else {
                afterClickIcon.loadGlideUrl(iconIv)
            }
        } else {
            iconIv.setImageResource(icon)
        }
        // Views are appended, so each view's index matches the order of the addTab calls.
        tabViews.add(view)
    }

    private fun createCenterTabView(context: Context): View {
        return View.inflate(context, R.layout.tab_layout_center, null)
    }

    private fun createTabView(context: Context): View {
        return View.inflate(context, R.layout.tab_layout, null)
    }

}
