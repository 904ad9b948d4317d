/*
 * Shows a paged list of hot news in a screen with a collapsing header, where pull-to-refresh and
 * load-more ask the presenter for a page and the HotListContract.View callbacks fill the adapter.
 * A refresh resets page to 1 and replaces the rows, load-more appends them, and each successful
 * reply advances page. The AppBarLayout offset fades the large header and swaps it for a compact
 * bar once fully collapsed. Embedded video players are released when their row detaches or the
 * activity stops, and back presses go to the player first.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZMediaManager
import cn.jzvd.JZUtils
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import cn.jzvd.JZVideoPlayerStandard

import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.inflateView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.news.adapter.HotListAdapter
import com.zennorel.panasia.ui.news.contract.HotListContract
import com.zennorel.panasia.ui.news.contract.impl.HotListImpl
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlin.math.abs

/**
 * describe : 热点
 */
class NewsHotActivity : PanasiaBaseMvpActivity<HotListContract.View, HotListContract.Presenter>(), RecyclerView.OnChildAttachStateChangeListener,
    HotListContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    val mAppBarLayout: AppBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }

    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }

    val mLltHead: View by lazy { findViewById<View>(R.id.llt_head) }

    val mLltHeadBar: View by lazy { findViewById<View>(R.id.llt_head_bar) }

    val mRefreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }

    val mTvHotTime1: TextView by lazy { findViewById<TextView>(R.id.tv_hot_time1) }

    val mTvHotTime2: TextView by lazy { findViewById<TextView>(R.id.tv_hot_time2) }

    val mAdapter: HotListAdapter by lazy { HotListAdapter() }

    /**
     * Next page number to request: reset to 1 by onRefresh and incremented after every successful
     * load, so load-more asks for the page after the last one received.
     */
    var page = 1

    override fun getLayoutResource(): Int = R.layout.activity_hot_news

    override var mPresenter: HotListContract.Presenter = HotListImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

    companion object {
        /**
         * Launches the screen with no extras, so the list always starts from a fresh refresh.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NewsHotActivity::class.java))
        }
    }

    fun setupRecyclerView() {
        mRecyclerView.applySimpleLinearLayout(this).let {
            mRecyclerView.adapter = mAdapter
            mRecyclerView.setHasFixedSize(true)
            // Paging is driven by the adapter's load-more listener set in setupListeners, not by
            // the refresh layout.
            mRefreshLayout.setEnableAutoLoadMore(false)
            // Lets onChildViewDetachedFromWindow stop a video whose row scrolls off screen.
            mRecyclerView.addOnChildAttachStateChangeListener(this@NewsHotActivity)
        }
    }

    fun setupListeners() {
        findViewById<View>(com.zennorel.chat.R.id.iv_back).setOnClickListener {
            finish()
        }

        mRefreshLayout.setOnRefreshListener(this)

        mAdapter.setOnLoadMoreListener(this, mRecyclerView)

        mAdapter.setOnItemClickListener(this)

        // 根据AppBarLayout偏移切换头部与标题栏的显示
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // offset is 0 when fully expanded and grows negative while collapsing, down to
                // minus totalScrollRange.
                val scrollRange = appBarLayout.totalScrollRange
                if (offset == 0) {
                    //展开状态
                    mLltHead.visible()
                    mLltHead.alpha = 1f
                    mLltHeadBar.gone()
                } else if (abs(offset) >= scrollRange) {
                    //折叠状态
                    mLltHead.gone()
                    mLltHeadBar.visible()
                } else {
                    //中间状态
                    mLltHead.visible()
                    mLltHeadBar.gone()
                    // The header fades linearly with the collapsed fraction, e.g. scrollRange 200
                    // and offset -50 give 1 - 50/200 = 0.75.
                    val alpha = 1 - (abs(offset).toFloat() / scrollRange).toFloat()
                    mLltHead.alpha = alpha
                }
            }
        })
        // Called after setOnRefreshListener, so the immediate refresh reaches onRefresh and loads
        // page 1 on open.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The block runs only when the adapter returns a non-null item for this position.
        mAdapter.getItem(position)?.let {
            //类型：1新闻,2视频,3专题,4图集
            //点击跳转对应页面
            if (!Utils.isFastDoubleClick(1000L)) {
                when (it.type) {
                    1 -> NewsDetailActivityV2.startWithNewsBean(this@NewsHotActivity, it)
                    2 -> NewsVideoActivity.start(this, it)
                    3 -> NewsSubjectActivity.start(this, it)
                    4 -> NewsAtlasActivity.launch(this, it)
                }
            }
            val read = it.read
            // The row is redrawn whether or not navigation happened.
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.loadHotList(page)
    }

    override fun onLoadMoreRequested() {
        // page is not reset here, so after a refresh that loaded page 1 this requests page 2.
        mPresenter.loadHotList(page)
    }

    override fun onHotListSuccess(listBean: BaseListBean<NewsListBean>) {
        // One blank NewsListBean is appended after the loaded items; an empty reply stays empty,
        // so the empty layout below can show.
        if (listBean.list.isNotEmpty()) listBean.list.add(NewsListBean())
        // Replaces every row, dropping anything load-more had appended before the refresh.
        mAdapter.setNewData(listBean.list)
        mRefreshLayout.finishRefresh()
        //如果无数据，显示没有更多数据
        if (!listBean.isHaveData()) {
            // isHaveData being false marks the last page, so the footer shows its end state and
            // stops requesting more.
            mAdapter.loadMoreEnd()
            //如果列表无数据，设置空布局
            if (mAdapter.data.isEmpty()) {
                val emptyView = R.layout.layout_news_empty.inflateView(this)
                mAdapter.setEmptyView(emptyView)
                emptyView.setOnClickListener {
                    mRefreshLayout.autoRefresh(0)
                }
            }
        }
        // The same update-time text is written to both the expanded header and the collapsed bar
        // so either shows it.
        val timeStr = DateUtils.getHourSecond(System.currentTimeMillis())
        val resultName = getStringFormat(R.string.real_time_update,timeStr)

        mTvHotTime1.setText(resultName)
        mTvHotTime2.setText(resultName)
        page++
    }

    override fun onHotListFail() {
        mRefreshLayout.finishRefresh()
        // The error layout appears only when there is nothing to show, so rows from an earlier
        // load stay on a failed refresh; tapping it retries through autoRefresh.
        if (mAdapter.data.isEmpty()) {
            //显示空布局
            val emptyView = R.layout.layout_net_error.inflateView(this)
            mAdapter.setEmptyView(emptyView)
            emptyView.setOnClickListener {
                mRefreshLayout.autoRefresh(0)
            }
        }
    }


    override fun onHotListMoreSuccess(listBean: BaseListBean<NewsListBean>) {
        // Appended pages get no blank trailing item, unlike the first page.
        mAdapter.addData(listBean.list)
        page++
        if (!listBean.isHaveData()) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun onHotListEmpty() {
        // Only resets the load-more footer, so a later scroll can request the same page again.
        mAdapter.loadMoreComplete()
    }

    override fun onChildViewAttachedToWindow(view: View) {

    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Rows without a video player return null here and are ignored.
        val player = view.findViewById<JZVideoPlayerStandard>(R.id.video_player)

        // Release happens only when the detached row's player holds the data source currently
        // playing.
        if (player != null && player.dataSourceObjects != null
            && JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            val currentJzvd = JZVideoPlayerManager.getCurrentJzvd()
            // When the current player's currentScreen is 2, the video is left running.
            if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                JZVideoPlayer.releaseAllVideos()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releasing here keeps any video from playing on after the activity is no longer visible.
        JZVideoPlayer.releaseAllVideos()
    }

    override fun onBackPressed() {
        // If JZVideoPlayer.backPress() returns true, the back press has been consumed by the player and
        // the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }
}
