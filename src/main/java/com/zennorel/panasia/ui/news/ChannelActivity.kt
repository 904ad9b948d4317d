/*
 * Channel editor screen for either the news or the video channel set, chosen by the channel_type
 * extra. It pulls three lists from the ChannelManager singleton, tags each channel with an item
 * type, hands the lists to ChannelAdapter and lays them out on a four-column grid with drag
 * support. The adapter reports drags, moves, adds, removes and clicks back through
 * OnChannelDragListener. This activity reorders its list and forwards each change to the news or
 * video listener held by ChannelManager. Closing posts UpdateChannelStateEvent unless exitEditMode
 * first consumes the close.
 */
package com.zennorel.panasia.ui.news

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.news.adapter.ChannelAdapter
import com.zennorel.panasia.ui.news.event.UpdateChannelStateEvent
import com.zennorel.panasia.ui.news.listener.ItemDragHelperCallBack
import com.zennorel.panasia.ui.news.listener.OnChannelDragListener
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news_v2.event.NewsChannelSelectedEvent
import com.chad.library.adapter.base.BaseViewHolder

class ChannelActivity : PanasiaBaseUnMvpActivity(), OnChannelDragListener {

    companion object {
        const val channelTypeKey = "channel_type"
        const val REQUEST_CODE = 18
        const val CHANNEL_TYPE_MINE = 1
        const val CHANNEL_TYPE_OTHER = 2

        /**
         * Starts from a Fragment, so the result returns to that fragment's onActivityResult under
         * REQUEST_CODE.
         */
        fun start(context: Fragment, channelType: Int) {
            val intent = Intent(context.activity, ChannelActivity::class.java)
            intent.putExtra(channelTypeKey, channelType)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    val mAdapter by lazy { ChannelAdapter(this) }
    /**
     * A missing extra falls back to CHANNEL_TYPE_MINE, which selects the news lists; any other
     * value selects the video lists.
     */
    val mChannelType by lazy { intent.getIntExtra(channelTypeKey, CHANNEL_TYPE_MINE) }

    val mTouchHelper by lazy { ItemTouchHelper(ItemDragHelperCallBack(this)) }

    override fun getLayoutResource(): Int = R.layout.activity_channel

    override fun initIndicator() {}

    override fun initViewPager() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
        initPlaceholder()
        bindCloseButton()
    }

    fun bindCloseButton() {
        findViewById<View>(R.id.icon_close).setOnClickListener {
            finish()
        }
    }

    override fun onChangeChannel() {}

    fun initData(savedInstanceState: Bundle?) {
        val selectedChannels = if (mChannelType == CHANNEL_TYPE_MINE) {
            ChannelManager.instance.mNewsSelectedChannels
        } else {
            ChannelManager.instance.mVideoSelectedChannels
        }

        val otherChannels = if (mChannelType == CHANNEL_TYPE_MINE) {
            ChannelManager.instance.mNewsUnSelectedChannels
        } else {
            ChannelManager.instance.mVideoUnSelectedChannels
        }

        val placeChannels = if (mChannelType == CHANNEL_TYPE_MINE) {
            ChannelManager.instance.mNewsUnSelectedAreaChannels
        } else {
            ChannelManager.instance.mVideoUnSelectedAreaChannels
        }

        // The item types mark which section each channel is drawn in: 3 for selected, 4 for other
        // and 5 for place channels. The span lookup below depends on these values.
        setItemType(selectedChannels, 3)
        setItemType(otherChannels, 4)
        setItemType(placeChannels, 5)


        mAdapter.setOnChannelDragListener(this)
        mAdapter.setSelectedChannels(selectedChannels)
        mAdapter.setHandpickChannels(otherChannels)
        mAdapter.setPlaceChannels(placeChannels)

        val gridLayoutManager = GridLayoutManager(this, 4)
        mRecyclerView.adapter = mAdapter
        // In the 4-column grid, types 4 and 5 take one column each, so four such channels share a
        // row. Every other view type spans all 4 columns and gets a row to itself.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = mAdapter.getItemViewType(position)
                return if (viewType == 4 || viewType == 5) {
                    1
                } else {
                    4
                }
            }
        }
        mRecyclerView.layoutManager = gridLayoutManager

        mTouchHelper.attachToRecyclerView(mRecyclerView)
    }

    private fun setItemType(list: List<ChannelListBean>, type: Int) {
        for (channel in list) {
            channel.itemType = type
        }
    }

    override fun onDragStart(baseViewHolder: BaseViewHolder?) {
        // The adapter decides when a drag begins and passes the row here. The !! throws if the
        // holder is null.
        mTouchHelper.startDrag(baseViewHolder!!)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The adapter positions are one higher than indices in selectedChannels, so both the list
        // move and the listeners get positions minus one. For example, adapter positions 3 to 5
        // become list indices 2 to 4.
        moveItem(mAdapter.selectedChannels, fromPosition - 1, toPosition - 1)
        mAdapter.notifyItemMoved(fromPosition, toPosition)
        // If ChannelManager holds no listener, the safe call skips the forward, but the local list
        // has already been reordered.
        if (mChannelType == CHANNEL_TYPE_MINE) {
            ChannelManager.instance.getNewsChannelListener()?.onItemMove(
                fromPosition - 1,
                toPosition - 1
            )
        } else {
            ChannelManager.instance.getVideoChannelListener()?.onItemMove(
                fromPosition - 1,
                toPosition - 1
            )
        }
    }

    override fun onAddChannel(bean: ChannelListBean) {
        // Adds and removes are not applied to any list here. They are only forwarded to the news
        // or video listener, and are skipped if that listener is null.
        if (mChannelType == CHANNEL_TYPE_MINE) {
            ChannelManager.instance.getNewsChannelListener()?.onAddChannel(bean)
        } else {
            ChannelManager.instance.getVideoChannelListener()?.onAddChannel(bean)
        }
    }

    override fun onRemoveChannel(bean: ChannelListBean?) {
        if (mChannelType == CHANNEL_TYPE_MINE) {
            ChannelManager.instance.getNewsChannelListener()?.onRemoveChannel(bean)
        } else {
            ChannelManager.instance.getVideoChannelListener()?.onRemoveChannel(bean)
        }
    }

    override fun onChannelClick(bean: ChannelListBean) {
        val intent = Intent().apply {
            // The bean is sent back under Global.collectKey before finish(). It is also
            // posted as an event because finish() overwrites the result.
            putExtra(Global.collectKey, bean as Parcelable)
        }
        setResult(RESULT_OK, intent)
        postEvent(NewsChannelSelectedEvent(bean))
        finish()
    }

    /**
     * Removes and then reinserts, so the items in between shift: [a, b, c, d] moving 0 to 2
     * becomes [b, c, a, d].
     */
    private fun moveItem(list: MutableList<ChannelListBean>, from: Int, to: Int) {
        val fromBean = list[from]
        list.removeAt(from)
        list.add(to, fromBean)
    }

    override fun finish() {
        // When exitEditMode returns true, finish stops here and the screen stays open.
        if (mAdapter.exitEditMode()) {
            return
        }
        setResult(RESULT_OK)
        // UpdateChannelStateEvent goes out on every close that gets past the edit-mode check,
        // whether or not anything changed.
        UpdateChannelStateEvent.post()
        super.finish()
    }

    private fun initPlaceholder() {
    }

}
