package com.zennorel.panasia.ui.news_v2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ui.news.fragment.NewsItemFragment
import com.zennorel.panasia.ui.news.fragment.VideoItemFragment
import com.zennorel.panasia.ui.news_v2.constant.NewsChannelInfo
import com.zennorel.panasia.ui.news_v2.constant.NewsChannelType

/**
 * The news tab's pages: one list page for each selected channel, a video page for the video
 * channel. Pages are rebuilt when the channels are replaced.
 */
class NewsMainPagerAdapter(fm: FragmentManager, val channels: MutableList<NewsChannelInfo>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun replaceChannels(newChannels: List<NewsChannelInfo>) {
        channels.clear()
        channels.addAll(newChannels)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        val info = channels[position]
        // NewsHelper keeps the location as (lat, lng).
        val location = newsHelper.getLocation()
        val lat = location?.first ?: ""
        val lng = location?.second ?: ""
        return if (info.newsChannelType == NewsChannelType.VIDEO) {
            VideoItemFragment.newInstance(info.channelListBean, lng, lat)
        } else {
            NewsItemFragment.newInstance(info.channelListBean, lng, lat)
        }
    }

    override fun getCount(): Int = channels.size

    override fun getPageTitle(position: Int): CharSequence? = channels[position].channelListBean.name

    // Channel pages can be replaced or reordered, so no page keeps its position.
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
}
