/*
 * Keeps the app-wide lists of selected and unselected news and video channels, split into plain
 * channels and area channels, plus a country filter list. initNewsChannel and initVideoChannel
 * rebuild these lists from server channel data and a comma-separated saved selection. They must
 * run before the add, remove and join methods, which all read or change the same lists in place.
 * Selection strings mix numeric ids for plain channels with en_short_name values for area
 * channels, and the join methods write them back in that form. Add and remove calls move a channel
 * between a selected and an unselected list and notify the one listener registered for that
 * module.
 */
package com.zennorel.panasia.ui.news.manage

import android.text.TextUtils
import com.zennorel.core.ext.isNumeric
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.isWholeNumeric
import com.zennorel.panasia.ui.news.listener.OnChannelListener
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import java.util.Locale

/**
 * 频道管理类
 */
class ChannelManager private constructor() {

    companion object {
        /**
         * The single shared instance, taken from Holder on first access; the private constructor
         * means every caller works on the same set of lists.
         */
        val instance: ChannelManager by lazy { Holder.manager }
    }


    /**
     * Only one listener per module is held; set and register both overwrite it, and add/remove
     * calls notify it only when it is non-null.
     */
    private var newsChannelListener: OnChannelListener? = null
    private var videoChannelListener: OnChannelListener? = null

    /**
     * Selected news channels in display order; this order is what joinNewsChannelIds writes out.
     * The list is returned and exposed directly, so callers that change it change the manager's
     * state.
     */
    val mNewsSelectedChannels: MutableList<ChannelListBean> by lazy { mutableListOf() }


    val mNewsUnSelectedChannels: MutableList<ChannelListBean> by lazy { mutableListOf() }

    /**
     * Unselected channels that came from area_list; initNewsChannel sorts it by sort once it is
     * filled.
     */
    val mNewsUnSelectedAreaChannels: MutableList<ChannelListBean> by lazy { mutableListOf() }

    /**
     * Video counterparts of the news lists, filled by initVideoChannel and changed by addChannel
     * and removeChannel.
     */
    val mVideoSelectedChannels: MutableList<ChannelListBean> by lazy { mutableListOf() }

    val mVideoUnSelectedChannels: MutableList<ChannelListBean> by lazy { mutableListOf() }

    val mVideoUnSelectedAreaChannels: MutableList<ChannelListBean> by lazy { mutableListOf() }

    /**
     * Copy of the last area_list passed to initNewsChannel, cleared and refilled while holding a
     * lock on the list itself.
     */
    val mPlaceChannels : ArrayList<ChannelListBean> by lazy { arrayListOf() }

    /**
     * Country tags for the filter, kept in the given order; saveFilterCountries replaces the whole
     * list and persists it.
     */
    val mFilterCountryChannels : ArrayList<String> by lazy { arrayListOf<String>() }

    /**
     * Holding the instance in a nested object defers creating it until Holder is first touched.
     */
    private object Holder {
        val manager = ChannelManager()
    }

    /**
     * 注册新闻频道改变监听器
     *
     * @param listener 频道改变监听
     */
    fun setNewsChannelListener(listener: OnChannelListener?) {
        newsChannelListener = listener
    }

    fun getNewsChannelListener(): OnChannelListener? {
        return newsChannelListener
    }

    /**
     * 注册视频频道改变监听器
     *
     * @param listener 频道改变监听
     */
    fun setVideoChannelListener(listener: OnChannelListener?) {
        videoChannelListener = listener
    }

    fun getVideoChannelListener(): OnChannelListener? {
        return videoChannelListener
    }

    /**
     * Rebuilds the three news lists and mPlaceChannels from the server lists. When
     * select_news_channel is empty the is_fix and is_default flags decide the selection; otherwise
     * the saved tokens decide it, in their saved order.
     */
    fun initNewsChannel(
        newsChannelList: List<ChannelListBean>,
        area_list: List<ChannelListBean>,
        select_news_channel: String,
        filterCountry:String = ""
    ){
        // The lists belong to the singleton, so they are cleared first; calling init again would
        // otherwise stack new entries on the old ones.
        mNewsSelectedChannels.clear()
        mNewsUnSelectedChannels.clear()
        mNewsUnSelectedAreaChannels.clear()
        synchronized(mPlaceChannels) {
            mPlaceChannels.clear()
            mPlaceChannels.addAll(area_list)
        }

        // A logged-in user with a non-empty filterCountry takes the server value. Otherwise the
        // value that saveFilterCountries last stored under the same SPUtils key is reloaded. If
        // both are empty, mFilterCountryChannels keeps whatever it held before.
        val isLogin = PanasiaApplication.instance.isLoggedIn()
        if (isLogin && !TextUtils.isEmpty(filterCountry)){
            val countrySet : ArrayList<String> = ArrayList()
            filterCountry.split(",").forEach {
                countrySet.add(it)
            }
            saveFilterCountries(countrySet)
        } else {
            val localFilterCountry = SPUtils.getInstance().getString("key_local_select_country_channel_tag")
            if (!TextUtils.isEmpty(localFilterCountry)){
                val countrySet : ArrayList<String> = ArrayList()
                localFilterCountry.split(",").forEach {
                    countrySet.add(it)
                }
                saveFilterCountries(countrySet)
            }
        }

        // dropLastWhile strips trailing empty tokens, so "3,12," yields [3, 12]; a null result
        // selects the flag-based branch.
        val selectNewsChannelIds = if (TextUtils.isEmpty(select_news_channel)) null else select_news_channel.split(",").dropLastWhile { it.isEmpty() }
        if (selectNewsChannelIds == null) {
            for (channel in newsChannelList) {
                // A channel with is_fix 1 or is_default 1 is selected, and the rest become
                // unselected. Each contains check, based on ChannelListBean equality, keeps a
                // repeated server entry from being added twice.
                if (channel.is_fix == 1 && !mNewsSelectedChannels.contains(channel)){
                    mNewsSelectedChannels.add(channel)
                }else if (channel.is_default == 1 && !mNewsSelectedChannels.contains(channel)){
                    mNewsSelectedChannels.add(channel)
                }else if (mNewsUnSelectedChannels.contains(channel).not()){
                    mNewsUnSelectedChannels.add(channel)
                }
            }

            // Area channels use the same flags, but unselected ones go to the separate area list.
            for (channel in area_list) {
                if (channel.is_fix == 1 && !mNewsSelectedChannels.contains(channel)){
                    mNewsSelectedChannels.add(channel)
                }else if (channel.is_default == 1 && !mNewsSelectedChannels.contains(channel)){
                    mNewsSelectedChannels.add(channel)
                }else if (mNewsUnSelectedAreaChannels.contains(channel).not()){
                    mNewsUnSelectedAreaChannels.add(channel)
                }
            }
        } else {
            //遍历选中的频道
            for (index in 0 until selectNewsChannelIds.size) {
                val id = selectNewsChannelIds[index]
                //内置频道
                if (id.isWholeNumeric()){
                    for (channel in newsChannelList){
                        if (channel.id.toString() == id  && !mNewsSelectedChannels.contains(channel)){
                            mNewsSelectedChannels.add(channel)
                            break
                        }
                    }
                }else{
                    for (channel in area_list){
                        if (id == channel.en_short_name && !mNewsSelectedChannels.contains(channel)){
                            mNewsSelectedChannels.add(channel)
                            break
                        }
                    }
                }
            }

            // Any plain channel whose id is not among the numeric tokens becomes unselected.
            // is_fix and is_default are not consulted here, so a fixed channel missing from the
            // saved string ends up unselected.
            for (channel in newsChannelList) {
                val exist = selectNewsChannelIds.any { it.isWholeNumeric() && channel.id.toString() == it }
                if (exist.not()) {
                    mNewsUnSelectedChannels.add(channel)
                }
            }

            for (channel in area_list) {
                val exist = selectNewsChannelIds.any { it.isWholeNumeric().not() && it == channel.en_short_name }
                if (exist.not()) {
                    mNewsUnSelectedAreaChannels.add(channel)
                }
            }
        }

        // Only the unselected area list is sorted; sortBy is stable, so channels with equal sort
        // keep their server order.
        if (mNewsUnSelectedAreaChannels.size> 1){
            mNewsUnSelectedAreaChannels.sortBy { it.sort }
        }
    }

    /**
     * Fills the video lists the same way as initNewsChannel, with these differences: there are no
     * contains checks, numeric tokens are tested with isNumeric and compared as Int, the
     * unselected area list is not sorted, and the place and filter data are left untouched.
     */
    fun initVideoChannel(
        newsChannelList: List<ChannelListBean>,
        area_list: List<ChannelListBean>,
        select_news_channel: String,
    ){
        mVideoSelectedChannels.clear()
        mVideoUnSelectedChannels.clear()
        mVideoUnSelectedAreaChannels.clear()

        val selectNewsChannelIds = if (TextUtils.isEmpty(select_news_channel)) null else select_news_channel.split(",").dropLastWhile { it.isEmpty() }
        if (selectNewsChannelIds == null) {
            for (channel in newsChannelList) {
                if (channel.is_fix == 1 ){
                    mVideoSelectedChannels.add(channel)
                }else if (channel.is_default == 1 ){
                    mVideoSelectedChannels.add(channel)
                }else{
                    mVideoUnSelectedChannels.add(channel)
                }
            }

            for (channel in area_list) {
                if (channel.is_fix == 1 ){
                    mVideoSelectedChannels.add(channel)
                }else if (channel.is_default == 1 ){
                    mVideoSelectedChannels.add(channel)
                }else{
                    mVideoUnSelectedAreaChannels.add(channel)
                }
            }
        } else {
            //遍历选中的频道
            for (index in 0 until selectNewsChannelIds.size) {
                val id = selectNewsChannelIds[index]
                //内置频道
                if (id.isNumeric()){
                    for (channel in newsChannelList){
                        if (channel.id == id.toInt()){
                           mVideoSelectedChannels.add(channel)
                            break
                        }
                    }
                }else{
                    for (channel in area_list){
                        if (id == channel.en_short_name){
                            mVideoSelectedChannels.add(channel)
                            break
                        }
                    }
                }
            }

            for (channel in newsChannelList) {
                val exist = selectNewsChannelIds.any { it.isNumeric() && channel.id == it.toInt() }
                if (exist.not()) {
                    mVideoUnSelectedChannels.add(channel)
                }
            }

            for (channel in area_list) {
                val exist = selectNewsChannelIds.any { it.isNumeric().not() && it == channel.en_short_name }
                if (exist.not()) {
                    mVideoUnSelectedAreaChannels.add(channel)
                }
            }
        }
    }

    /**
     * 获取新闻选中频道
     */
    fun getSelectedNewsChannels(): MutableList<ChannelListBean> {
        // Returns the live list rather than a copy, so changes made by the caller show up in the
        // manager.
        return mNewsSelectedChannels
    }

    /**
     * Replaces the filter list and stores its comma-joined form under the SPUtils key that
     * initNewsChannel reads when it has no server value, so the selection survives a restart.
     */
    fun saveFilterCountries(list:ArrayList<String>){
        mFilterCountryChannels.clear()
        mFilterCountryChannels.addAll(list)
        SPUtils.getInstance().put("key_local_select_country_channel_tag",joinFilterCountries())
    }

    /**
     * Clears only the in-memory list; the value stored in SPUtils stays as it was.
     */
    fun clearFilterCountries(){
        mFilterCountryChannels.clear()
    }

    fun getFilterCountries():ArrayList<String>{
        return mFilterCountryChannels
    }

    /**
     * Writes each selected news channel as its en_short_name, or as its id when that is empty,
     * joined by commas in list order. For example, ids 3 and 12 followed by area SG give
     * "3,12,SG", the format initNewsChannel parses. An empty list gives "".
     */
    fun joinNewsChannelIds():String{
        val sbSortChannels = StringBuilder()
        mNewsSelectedChannels.forEachIndexed { index, channelBean ->
            if (TextUtils.isEmpty(channelBean.en_short_name))
                sbSortChannels.append(channelBean.id)
            else
                sbSortChannels.append(channelBean.en_short_name)
            if (index != mNewsSelectedChannels.size - 1) {
                sbSortChannels.append(",")
            }
        }
        return sbSortChannels.toString()
    }

    /**
     * Same format as joinNewsChannelIds, built from the selected video channels.
     */
    fun joinVideoChannelIds():String{
        val sbSortChannels = StringBuilder()
        mVideoSelectedChannels.forEachIndexed { index, channelBean ->
            if (TextUtils.isEmpty(channelBean.en_short_name))
                sbSortChannels.append(channelBean.id)
            else
                sbSortChannels.append(channelBean.en_short_name)
            if (index != mVideoSelectedChannels.size - 1) {
                sbSortChannels.append(",")
            }
        }
        return sbSortChannels.toString()
    }
    /**
     * 获取新闻已选择的频道id(这些频道id无国家)
     */
    private fun getNewsChannelIds(): String {
        val stringBuffer = StringBuffer()
        val newsSelectedSize = mNewsSelectedChannels.size
        for (index in 0 until newsSelectedSize) {
            if (TextUtils.isEmpty(mNewsSelectedChannels[index].en_short_name)) {
                stringBuffer.append(mNewsSelectedChannels[index].id)
                if (index != mNewsSelectedChannels.size - 1) {
                    stringBuffer.append(",")
                }
            }
        }
        return stringBuffer.toString()
    }
    /**
     * 获取新闻已选择的频道Name(这些频道id都有国家)
     */
    private fun getNewsChannelShortNames():String{
        val stringBuffer = StringBuffer()
        val newsSelectedSize = mNewsSelectedChannels.size
        for (index in 0 until newsSelectedSize) {
            if (!TextUtils.isEmpty(mNewsSelectedChannels[index].en_short_name)) {
                stringBuffer.append(mNewsSelectedChannels[index].en_short_name)
                if (index != mNewsSelectedChannels.size - 1) {
                    stringBuffer.append(",")
                }
            }
        }
        return stringBuffer.toString()
    }


    /**
     * 获取视频已选择的频道id
     */
    private fun getVideoChannelIds(): String {
        val stringBuffer = StringBuffer()
        val videoSelectedSize = mVideoSelectedChannels.size
        for (index in 0 until videoSelectedSize) {
            if (TextUtils.isEmpty(mVideoSelectedChannels[index].en_short_name)) {
                stringBuffer.append(mVideoSelectedChannels[index].id)
                if (index != mVideoSelectedChannels.size - 1) {
                    stringBuffer.append(",")
                }
            }
        }
        return stringBuffer.toString()
    }

    /**
     * 获取视频已选择的频道Name
     */
    private fun getVideoChannelShortNames():String{
        val stringBuffer = StringBuffer()
        val videoSelectedSize = mVideoSelectedChannels.size
        for (index in 0 until videoSelectedSize) {
            if (!TextUtils.isEmpty(mVideoSelectedChannels[index].en_short_name)) {
                stringBuffer.append(mVideoSelectedChannels[index].en_short_name)
                if (index != mVideoSelectedChannels.size - 1) {
                    stringBuffer.append(",")
                }
            }
        }
        return stringBuffer.toString()
    }

    /**
     * 获取选择的频道
     *
     * @param type 频道类型(新闻/视频)
     */
    fun getSelectedChannelIds(type: String): String {
        return if (type == "module_type_news") {
            getNewsChannelIds()
        } else {
            getVideoChannelIds()
        }
    }

    /**
     * Each tag is appended with a comma and the last character is then deleted, so [A, B] gives
     * "A,B". The early return for an empty list keeps deleteCharAt from running on an empty
     * buffer.
     */
    fun joinFilterCountries():String{
        if (mFilterCountryChannels.isEmpty()){
            return ""
        }
        val filterPlace = StringBuffer()
        mFilterCountryChannels.forEach {
            filterPlace.append(it+",")
        }
        filterPlace.deleteCharAt(filterPlace.length - 1)
        return filterPlace.toString()
    }


    /**
     * 注册新闻频道改变监听器
     *
     * @param listener 频道改变监听
     */
    fun registerNewsChannelListener(listener: OnChannelListener) {
        newsChannelListener = listener
    }

    /**
     * 注册视频频道改变监听器
     *
     * @param listener 频道改变监听
     */
    fun registerVideoChannelListener(listener: OnChannelListener) {
        videoChannelListener = listener
    }

    /**
     * 取消注册新闻频道改变监听器
     */
    fun unregisterNewsChannelListener() {
        newsChannelListener = null
    }

    /**
     * 取消注册视频频道改变监听器
     */
    fun unregisterVideoChannelListener() {
        videoChannelListener = null
    }

    /**
     * 在新闻频道中增加一个频道
     */
    fun addNewsChannel(channel: ChannelListBean) {
        var unselectedList = mNewsUnSelectedChannels
        val iterator = unselectedList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == channel.id) {
                //在未选列表中移除
                iterator.remove()
                break
            }
        }
        //在选中列表中增加
        mNewsSelectedChannels.add(channel)
        newsChannelListener?.onAddChannel(channel)
    }

    /**
     * 在新闻频道中删除一个频道
     */
    fun removeNewsChannel(channel: ChannelListBean) {
        newsChannelListener?.onRemoveChannel(channel)
        var list = mNewsSelectedChannels
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val i = iterator.next()
            if (i.id == channel.id && channel.name == i.name) {
                //取消选中，在选择列表中移除，未选列表中增加
                iterator.remove()

                //更新
                if (channel.en_short_name.isNullOrEmpty()) {
                    newsHelper.getLocalIndexBean()?.let {
                        // The id is removed from the saved selection string token by token. For
                        // example, "3,12,5" with id 12 becomes "3,5", and id 2 leaves it as is.
                        it.select_news_channel = it.select_news_channel.split(",").filterNot { token -> token == channel.id.toString() }.joinToString(",")
                    }
                } else {
                    newsHelper.getLocalIndexBean()?.let {
                        // Area channels are matched by short name regardless of case. The string
                        // is upper-cased and given a trailing comma so every token ends in one,
                        // then "NAME," is cut out and the extra comma dropped. For example,
                        // "3,sg,5" without SG becomes "3,5"; the remaining tokens stay
                        // upper-cased.
                        it.select_news_channel =  (it.select_news_channel.uppercase(Locale.getDefault()) + ",").replace("${channel.en_short_name.uppercase(Locale.getDefault())},", "").removeSuffix(",")
                    }
                }
                break
            }
        }
        // The channel is appended to mNewsUnSelectedChannels even when it has an en_short_name or
        // no selected entry matched; mNewsUnSelectedAreaChannels is not touched.
        mNewsUnSelectedChannels.add(channel)
    }

    /**
     * 在指定频道类型（是新闻还是其它)中，增加一个频道,
     * 注意：如果在新闻模块关注一个频道，可以直接调用这个方法
     *
     * @param channel 转移的频道
     */
    fun addChannel(channel: ChannelListBean) {
        // type 1 routes to the news lists and any other value to the video lists. Each branch
        // moves the channel the same way addNewsChannel does, matching on id alone.
        if (channel.type == 1) { //新闻model下
            var unselectedList = mNewsUnSelectedChannels
            val iterator = unselectedList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == channel.id) {
                    //在未选列表中移除
                    iterator.remove()
                    break
                }
            }
            //在选中列表中增加
            mNewsSelectedChannels.add(channel)
            // Logs every selected news name after the append; this has no effect on the lists.
            for (index in 0 until mNewsSelectedChannels.size) {
                LogUtils.d("red_wall_channel","----------channel:"+mNewsSelectedChannels[index].name)
            }
            newsChannelListener?.onAddChannel(channel)
        } else {  //视频model下
            var unselectedList = mVideoUnSelectedChannels
            val iterator = unselectedList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == channel.id) {
                    //在未选列表中移除
                    iterator.remove()
                    break
                }
            }
            //在选中列表中增加
            mVideoSelectedChannels.add(channel)
            videoChannelListener?.onAddChannel(channel)
        }
    }

    /**
     * 在指定频道类型（是新闻还是其它)中，删除一个频道
     *
     * @param channel 转移的频道
     */
    fun removeChannel(channel: ChannelListBean) {
        // type picks the module as in addChannel. Here entries match on id alone and the saved
        // selection string is not updated. The listener is notified before removal, and the
        // channel is appended to the unselected list even when nothing matched.
        if (channel.type == 1) {
            newsChannelListener?.onRemoveChannel(channel)
            var list = mNewsSelectedChannels
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == channel.id) {
                    //取消选中，在选择列表中移除，未选列表中增加
                    LogUtils.d("red_wall_channel_test","-----onRemoveChannel:--"+channel.name+"-------")
                    iterator.remove()
                    break
                }
            }
            mNewsUnSelectedChannels.add(channel)
        } else {
            videoChannelListener?.onRemoveChannel(channel)
            var list = mVideoSelectedChannels
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == channel.id) {
                    //取消选中，在选择列表中移除，未选列表中增加
                    iterator.remove()
                    break
                }
            }
            mVideoUnSelectedChannels.add(channel)
        }
    }

}
