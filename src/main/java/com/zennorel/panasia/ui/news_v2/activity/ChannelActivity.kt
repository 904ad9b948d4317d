/*
 * Lets the user arrange news channels in a four-column grid. It tags ChannelManager's selected,
 * unselected and area channel lists with view types 3, 4 and 5, hands them to ChannelAdapter, and
 * handles the adapter's drag, add, remove and click callbacks. Adding, removing or moving a
 * channel writes back to ChannelManager and sets channelsChanged, and adding or removing also
 * posts NewsChannelUpdateEvent. Closing the screen first gives the adapter a chance to leave edit
 * mode; a sync event follows only when the screen really closes.
 */
package com.zennorel.panasia.ui.news_v2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.news.listener.ItemDragHelperCallBack
import com.zennorel.panasia.ui.news.listener.OnChannelDragListener
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news_v2.adapter.ChannelAdapter
import com.zennorel.panasia.ui.news_v2.event.NewsChannelSelectedEvent
import com.zennorel.panasia.ui.news_v2.event.NewsChannelSyncEvent
import com.zennorel.panasia.ui.news_v2.event.NewsChannelUpdateEvent
import com.chad.library.adapter.base.BaseViewHolder

class ChannelActivity : PanasiaBaseUnMvpActivity(), OnChannelDragListener {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChannelActivity::class.java)
            context.startActivity(intent)
        }
    }

    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    val mAdapter by lazy { ChannelAdapter() }
    val mTouchHelper by lazy { ItemTouchHelper(ItemDragHelperCallBack(this)) }
    /**
     * Set by onItemMove, onAddChannel and onRemoveChannel, and read only in finish to decide
     * whether NewsChannelSyncEvent is posted.
     */
    private var channelsChanged: Boolean  = false


    override fun getLayoutResource(): Int {
        return R.layout.activity_channel
    }

    override fun initIndicator() {
    }

    override fun initViewPager() {
    }

    override fun onChangeChannel() {

    }

    private fun initStub() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        initStub()
        setupCloseButton()
    }

    fun setupCloseButton() {
        val btnClose = findViewById<View>(R.id.icon_close)
        btnClose.setOnClickListener {
            finish()
        }

    }

    /**
     * The item types must be written before the lists go to the adapter, because the span lookup
     * below reads them back through getItemViewType.
     */
    fun setupRecyclerView() {
        val newSelectChannels = ChannelManager.instance.mNewsSelectedChannels
        val newUnSelectedChannels = ChannelManager.instance.mNewsUnSelectedChannels
        val newAreaChannels = ChannelManager.instance.mNewsUnSelectedAreaChannels
        // These lists are ChannelManager's own instances, so the types are stored on the shared
        // beans themselves.
        setItemType(newSelectChannels, 3)
        setItemType(newUnSelectedChannels, 4)
        setItemType(newAreaChannels, 5)
        mAdapter.setDragListener(this)
        mAdapter.setSelectedChannels(newSelectChannels)
        mAdapter.setHandpickChannels(newUnSelectedChannels)
        mAdapter.setPlaceChannels(newAreaChannels)
        val manager = GridLayoutManager(this, 4)
        mRecyclerView.adapter = mAdapter
        // The grid has 4 spans. A type 4 or 5 item takes one span, so four of them fit on a row.
        // Any other type, including selected channels (type 3), returns 4 and fills a whole row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = mAdapter.getItemViewType(position)
                return if (type == 4 || type == 5) {
                    1 // 类型为 4 或 5 的 item 占用 1 个 span
                } else {
                    4 // 其他类型的 item 占用 4 个 span
                }
            }
        }
        mRecyclerView.layoutManager = manager
    }

    private fun setItemType(newSelectChannels: List<ChannelListBean>, type: Int) {
        for (item in newSelectChannels) {
            item.itemType = type
        }
    }

    override fun onDragStart(holder: BaseViewHolder?) {
        // A null holder throws here, because of the non-null assertion.
        mTouchHelper.startDrag(holder!!)
    }

    /**
     * The positions are ignored. The manager's selected list is cleared and then refilled in the
     * adapter's current order, so it always mirrors what is shown.
     */
    override fun onItemMove(oldPosition: Int, newPosition: Int) {
        ChannelManager.instance.mNewsSelectedChannels.clear()
        val newsSelectedChannels = ChannelManager.instance.mNewsSelectedChannels
        newsSelectedChannels.addAll(mAdapter.selectedChannels)
        channelsChanged = true
    }


    /**
     * The analytics event is sent before the manager changes, and the update event is posted
     * afterwards so listeners see the new state.
     */
    override fun onAddChannel(channel: ChannelListBean) {
        "C0106_Channel_Click".sendAnalyticsEvent {
            putInt("News_Channel_ID", channel.id)
            putString("News_Channel",channel.name)
        }
        ChannelManager.instance.addNewsChannel(channel)
        postEvent(NewsChannelUpdateEvent(channel))
        channelsChanged = true
    }

    override fun onRemoveChannel(channel: ChannelListBean) {
        ChannelManager.instance.removeNewsChannel(channel)
        postEvent(NewsChannelUpdateEvent(channel))
        channelsChanged = true

    }

    /**
     * This does not set channelsChanged. If earlier edits set it, finish still posts the sync
     * event when the screen closes.
     */
    override fun onChannelClick(channel: ChannelListBean) {
        "C0106_Channel_Click".sendAnalyticsEvent {
            putInt("News_Channel_ID", channel.id)
            putString("News_Channel",channel.name)
        }
        postEvent(NewsChannelSelectedEvent(channel))
        finish()
    }

    /**
     * toPosition indexes the list after removal. For example, [A,B,C] moved from 0 to 2 becomes
     * [B,C,A].
     */
    private fun moveItem(list: MutableList<ChannelListBean>, fromPosition: Int, toPosition: Int) {
        val removedItem = list[fromPosition]
        list.removeAt(fromPosition)
        list.add(toPosition, removedItem)
    }

    override fun finish() {
        // If the adapter was in edit mode and leaves it, the screen stays open. In that case no
        // sync event is posted yet.
        if (mAdapter.exitEditMode()) return
        if (channelsChanged) {
            postEvent(NewsChannelSyncEvent())
        }
        super.finish()
    }
}
