/*
 * Shows a three-column grid of channels to choose from. onCreate checks connectivity and asks the
 * presenter for the list. The success callback fills the adapter and records the non-fixed
 * channels. Taps add or remove non-fixed channels in ChannelManager. Every exit path ends in
 * finish, which posts UpdateChannelStateEvent. An offline start or a failed load just closes the
 * screen.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.news.adapter.ChannelInitAdapter
import com.zennorel.panasia.ui.news.contract.InitChannelContract
import com.zennorel.panasia.ui.news.contract.impl.InitChannelImpl
import com.zennorel.panasia.ui.news.event.UpdateChannelStateEvent
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.SpaceItemDecoration
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter

@LayoutRes(R.layout.activity_channel_init)
@Presenter(InitChannelImpl::class)
class ChannelInitActivity : PanasiaBaseMvpActivity<InitChannelContract.View, InitChannelContract.Presenter>(), InitChannelContract.View, BaseQuickAdapter.OnItemClickListener {
    override var dealStatusBar = false

    companion object {
        /**
         * The fade transition is applied only when the context is an Activity, because
         * overridePendingTransition exists only there.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChannelInitActivity::class.java))
            if (context is Activity) {
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
    }

    val mAdapter by lazy { ChannelInitAdapter() }

    val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    val mTvSelected by lazy { findViewById<TextView>(R.id.tv_selected) }
    val mTvSkip by lazy { findViewById<View>(R.id.tv_skip) }

    // Non-fixed channels, removed again when the user skips the selection
    private val defaultList = mutableListOf<ChannelListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData runs before initView, so when offline, finish has already been called, yet
        // onCreate still goes on to set up the views and listeners.
        initData(savedInstanceState)
        initView()
        initListener()
    }

    fun initView() {
        setTransparentBar()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.addItemDecoration(SpaceItemDecoration(10, 0, 1))
    }

    fun initData(savedInstanceState: Bundle?) {
        if (NetworkUtils.isConnected()) {
            mPresenter.loadChannelList()
        } else {
            onBackPressed()
        }
    }

    fun initListener() {
        mAdapter.setOnItemClickListener(this)
        mTvSkip.setOnClickListener {
            // Skip removes every non-fixed channel of the loaded list from ChannelManager, whether
            // the user ticked it or not. Fixed channels are not touched.
            for (bean in defaultList) {
                ChannelManager.instance.removeChannel(bean)
            }
            onBackPressed()
        }
        mTvSelected.setOnClickListener {
            onBackPressed()
        }
        mTvSelected.isSelected = true

    }

    //  BaseQuickAdapter.OnItemClickListener
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = mAdapter.getItem(position)
        // Fixed channels cannot be toggled. For the others, is_default flips between 0 and 1 and
        // ChannelManager follows it: a tap on an item with is_default 0 sets it to 1 and adds the
        // item.
        if (item != null && item.is_fix == 0) {
            if (item.is_default == 0) {
                item.is_default = 1
                ChannelManager.instance.addChannel(item)
            } else {
                item.is_default = 0
                ChannelManager.instance.removeChannel(item)
            }
        }
        mAdapter.notifyItemChanged(position)
    }

    //  InitChannelContract.View

    override fun onChannelListSuccess(list: List<ChannelListBean>) {
        for (bean in list) {
            // Every non-fixed bean is kept here, ticked or not, so the skip button can remove all
            // of them.
            if (!bean.isFix) defaultList.add(bean)
        }
        mAdapter.setNewData(list)
        // The first-entry flag is cleared only after a successful load; an offline start or a
        // failure leaves it unchanged.
        SPUtils.getInstance().put("sp_first_enter", false)
    }

    override fun onChannelListFail() {
        onBackPressed()
    }

    override fun finish() {
        super.finish()
        LogUtils.d("red_wall_channel", "finish")
        UpdateChannelStateEvent.post()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onBackPressed() {
        // Back goes straight to finish, so the event and the fade always run.
        finish()
    }
}
