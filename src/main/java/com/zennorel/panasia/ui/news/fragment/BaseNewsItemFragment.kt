/*
 * Base fragment for one channel's news or video feed: it first shows stored items, then refreshes
 * from the network, pages more on pull-up, and handles follow actions and task rewards. lazyLoad
 * asks the presenter for history, and onNewsListSuccess fills the adapter and calls autoRefresh.
 * That runs onRefresh → refreshNewsList → onNewsPageWithExtra, while onLoadMore → loadMoreNewsList
 * → onNewsPageSuccess appends pages. The callbacks share page, loaded, refreshed, resumed and
 * mAdapter. mAdapter must be built in onCreateView before initView binds it, and channel must be
 * set (by lazyLoad from the arguments) before any refresh, because those calls use channel!!.
 */
package com.zennorel.panasia.ui.news.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZMediaManager
import cn.jzvd.JZUtils
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import cn.jzvd.JZVideoPlayerStandard
import com.zennorel.business.mvp.BaseLazyMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.commonext.startActivity
import com.zennorel.core.commonext.alertFragmentRes
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.h5.DrawWebViewActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.autolayout.AutoScrollBackLayout
import com.zennorel.panasia.ui.city.activity.SelfMediaDetailActivity
import com.zennorel.panasia.ui.city.activity.SelfMediaRegisterTypeActivity
import com.zennorel.panasia.ui.city.event.SelfMediaSucEvent
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialog
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialogClickListener
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.news.adapter.NewsListAdapter
import com.zennorel.panasia.ui.news.adapter.VideoListAdapter
import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter
import com.zennorel.panasia.ui.news.cache.NewsFollowCacheLoader
import com.zennorel.panasia.ui.news.contract.NewsFollowContract
import com.zennorel.panasia.ui.news.contract.NewsItemContract
import com.zennorel.panasia.ui.news.contract.impl.NewsFollowImpl
import com.zennorel.panasia.ui.news.contract.impl.NewsItemPresenterImpl
import com.zennorel.panasia.ui.news.contract.impl.VideoItemPresenterImpl
import com.zennorel.panasia.ui.news.event.RefreshUserInfoEvent
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.EntertainmentBean
import com.zennorel.panasia.ui.news.model.FilterBean
import com.zennorel.panasia.ui.news.utils.AnimationUtil
import com.zennorel.panasia.ui.news.widget.CanTraImageView
import com.zennorel.panasia.ui.news.widget.NpsLinearLayoutManager
import com.zennorel.panasia.view.LoadingDialog
import com.zennorel.panasia.view.StateView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_news_item.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseNewsItemFragment : BaseLazyMvpFragment<NewsItemContract.View, NewsItemContract.Presenter>(), RecyclerView.OnChildAttachStateChangeListener,
    TaskFinishContract.View, NewsFollowContract.View, NewsItemContract.View
    , StateView.OnEmptyClickListener, StateView.OnErrorClickListener, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener,
    OnRefreshListener {
    // Reads and writes go to presenter, so the MVP base class and this class always use the same
    // presenter instance.
    override var mPresenter: NewsItemContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    // These lateinit views are assigned in initView; reading them before onViewCreated throws
    // UninitializedPropertyAccessException.
    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    lateinit var scrollBackLayout: AutoScrollBackLayout
    lateinit var mTvTopTip: TextView
    lateinit var mAdapter: BaseNewsListAdapter
    // Copied from the adapter's follow listener; when true, followMemberSuccess skips the list
    // re-render and the follow cache and only shows the toast and task check.
    var firstEnterFlag = false
    var stateView: StateView? = null
    var channel: ChannelListBean? = null
    // Next page for load-more. It starts at 1; onNewsPageWithExtra moves it from 1 to 2 only, and
    // each onNewsPageSuccess or onNewsRefreshComplete adds one. For example, one refresh and then
    // two load-mores leave it at 4.
    var page = 1
    // Passed to refreshNewsList. lazyLoad resets it to false, and onRefresh sets it true after
    // sending a request while the adapter already holds items.
    @set:JvmName("setNewsLoaded")
    var loaded = false
    // Stays false until the first refresh; every later online refresh turns off the application's
    // isHotPickEnabled.
    var refreshed = false
    // Tip animations in onNewsPageWithExtra play only while this is true, which is between
    // onResume and onPause.
    var resumed = false
    abstract val moduleType: String
    // Set from a child fragment in onAttachFragment, or from MainActivity's fragments in onAttach;
    // it is told about refreshes, scrolling and idle.
    private var callback: Callback? = null

    private val selfMediaChannelId = 37 //自媒体频道的ID
    @get:JvmName("getNewsPresenter") @set:JvmName("setNewsPresenter")
    protected var presenter: NewsItemContract.Presenter = if (moduleType == "module_type_news") NewsItemPresenterImpl() else VideoItemPresenterImpl()
    abstract val listUrl: String
    abstract val sortType: String

    // Built on first use; loading, unloading and onDestroy all go through this one instance.
    val mLoadDialog by lazy { LoadingDialog(requireActivity()) }

    // A child fragment that implements Callback replaces any callback that onAttach found.
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BaseNewsItemFragment.Callback) {
            callback = childFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is paired with the unregister in onDestroy, not in onDestroyView, so events
        // can arrive while no view exists. mainPause checks for the view first in that case.
        EventBusCompat.register(this)
        // Takes the first fragment in MainActivity's manager that implements Callback; the safe
        // cast leaves callback null when none does.
        if (context is MainActivity) {
            callback = context.supportFragmentManager.fragments
                .firstOrNull { it is BaseNewsItemFragment.Callback } as? BaseNewsItemFragment.Callback
        }

    }

    // Subclasses cannot override this; it creates mAdapter (NewsListAdapter for the news module,
    // else VideoListAdapter) so the adapter exists before initView attaches it.
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mAdapter = if (moduleType == "module_type_news") NewsListAdapter() else VideoListAdapter()
        return inflater.inflate(R.layout.fragment_news_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both presenters are attached before initView installs the listeners that call
        // followPresenter.
        followPresenter.attachView(this)
        taskPresenter.attachView(this)
        initView(view)
    }


    // Binds the views, sets the apply button's state, and wires state, refresh, paging, follow,
    // image-expiry and scroll handling onto the list.
    open fun initView(view: View) {
        mRefreshLayout = view.findViewById(R.id.news_refreshLayout)
        mRecyclerView = view.findViewById(R.id.news_recyclerView)
        scrollBackLayout = view.findViewById(R.id.scroll_back_layout)
        mTvTopTip = view.findViewById(R.id.tv_top_tip)
        //频道机构申请按钮
        if (channel != null) {
            val channelId = channel!!.id
            val applyBtn = tv_become_fanya
            var isHiddenApply = false
            if (channelId == selfMediaChannelId) {
                isHiddenApply =  PanasiaApplication.instance.currentMember?.selfmediaStatus == 0 || !PanasiaApplication.instance.isLoggedIn()
            }
            if (isHiddenApply) {
                applyBtn.hide()
                mAdapter.setTopEnabled(true)
            } else {
                applyBtn.show()
                mAdapter.setTopEnabled(false)
            }
            // After login: status 0 offers the register dialog, 1 and 3 open the detail screen, 4
            // opens registration; null or any other status does nothing.
            applyBtn.setOnRxClicksListener {
                PanasiaApplication.instance.requireLogin{
                        val selfStatus = PanasiaApplication.instance.currentMember?.selfmediaStatus
                        when {
                            selfStatus == 0 -> {
                                alertFragmentRes(R.string.self_media_dialog_tip, R.string.self_media_dialog_title) {
                                    setNeutralButtonRes(R.string.self_media_dialog_think)
                                    setPositiveButtonRes(R.string.self_media_dialog_apply) {
                                        requireContext().startActivity<SelfMediaRegisterTypeActivity>()
                                    }
                                }?.show()
                            }
                            selfStatus == 1 -> {
                                requireContext().startActivity<SelfMediaDetailActivity>()
                            }
                            selfStatus == 3 -> {
                                requireContext().startActivity<SelfMediaDetailActivity>()
                            }
                            selfStatus == 4 -> {
                                requireContext().startActivity<SelfMediaRegisterTypeActivity>()
                            }
                        }
                }
            }
        }


        // The injected StateView switches among loading, retry and empty layouts; its empty and
        // error taps go to onEmptyClick and onErrorClick.
        stateView = StateView.inject(view)
        stateView?.setLoadingResource(R.layout.layout_loading)
        stateView?.setRetryResource(R.layout.layout_net_error)
        stateView?.setEmptyResource(R.layout.layout_news_empty)
        stateView?.setOnEmptyClickListener(this)
        stateView?.setOnErrorClickListener(this)
        // Load-more fires only when the user pulls up, through onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(false)
        val layoutManager = NpsLinearLayoutManager(context)
        mRecyclerView.layoutManager=layoutManager
        mRecyclerView.adapter = mAdapter
        mRecyclerView.itemAnimator = null
        mRecyclerView.setHasFixedSize(true)
         mRefreshLayout.setOnRefreshListener(this)
        mRecyclerView.addOnChildAttachStateChangeListener(this)
        news_refreshLayout.setOnLoadMoreListener(this)
        mAdapter.onItemClickListener = this
        scrollBackLayout.setup()
        // Action 0 sends a follow request (true) and any other action sends an unfollow; the
        // position comes back in followMemberSuccess.
        mAdapter.setFollowUserListener(object : BaseNewsListAdapter.OnFollowUserListener {
            override fun onFollowUser(action: Int, memberId: String, position: Int, firstEnter: Boolean) {
                firstEnterFlag = firstEnter
                followPresenter.followMember(memberId, action == 0, position)
            }
        })
        // When an item's image has expired, the presenter reloads that one news item by its
        // position and newsId.
        mAdapter.setImageOverdueListener(object : BaseNewsListAdapter.OnImageOverdueListener {
            override fun onImageOverdue(position: Int, news: NewsListBean) {
                presenter.loadNewsByChannel(position, news.newsId)
            }
        })
        // On each scroll step, every visible holder whose iv_simple is a CanTraImageView gets its
        // item's top and the list height, so its image offset follows the scroll position; the
        // callback then hears about the scroll.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                for (viewPosition in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(viewPosition)
                    if (viewHolder is BaseViewHolder) {
                        val itemView = viewHolder.itemView
                        val canTraImageView = viewHolder.getView<ImageView>(R.id.iv_simple)
                        if (canTraImageView is CanTraImageView) {
                            val top = itemView.top
                            canTraImageView.updateOffset(top, layoutManager.height ,1 )
                        }
                    }
                }

                callback?.onScroll()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    callback?.onIdle()
                }
            }
        })
    }


    // Gets the channel from the arguments if none was set; the channel!! below throws if the
    // arguments carry none. It shows the loading state and passes a shallow copy of the adapter
    // data to the history request.
    override fun lazyLoad() {
        if (channel == null) {
            channel = arguments?.getParcelable<ChannelListBean?>(Global.KEY_CHANNEL)
        }
        loaded = false
        stateView?.showLoading()
        val list = arrayListOf<NewsListBean>()
        list.addAll( mAdapter.data)
        presenter.loadHistoryNews(channel!!, list)
    }

    override fun loading(hint: String) {
        mLoadDialog.setMessage(hint)
        mLoadDialog.show()
    }

    override fun unloading() {
        mLoadDialog.dismiss()
    }

    fun refreshData() {
        onRefresh(mRefreshLayout)
    }

    // After the history arrives the list shows it right away, and autoRefresh then triggers
    // onRefresh to fetch newer items.
    override fun onNewsListSuccess(newList: MutableList<NewsListBean>) {
        stateView?.showContent()
        newList.forEach {
            LogUtils.d("redwall_onLoadHistorySuccess", "title:${it.title}------>style_num:${it.style_num}")
        }
        mAdapter.replaceData(newList)
        mRefreshLayout.autoRefresh()
    }


    // When offline, it sends an analytics event and ends the refresh at once. When online, it
    // notifies the callback, updates the hot-pick flag and refresh state, and requests a new list.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!NetworkUtils.isConnected()) {
            "C0103_Refresh".sendAnalyticsEvent(null)
            mRefreshLayout.finishRefresh(0)
            return
        } else {
            callback?.onRefresh()
            if (refreshed) {
                PanasiaApplication.instance.isHotPickEnabled = false
            }
            refreshed = true

            // The request carries the value of loaded from before this refresh, and only
            // afterwards is loaded set, if items exist. For example, with history items present,
            // the first refresh sends false and later ones send true.
            context.onNetworkConnected {
                val list = arrayListOf<NewsListBean>()
                list.addAll( mAdapter.data)
                presenter.refreshNewsList(channel!!, list, loaded, listUrl,sortType)
                if (mAdapter.data.size > 0) {
                    loaded = true
                }
            }
        }
    }


    // When offline it shows a toast and stops the load-more animation without a request; otherwise
    // it asks for the current page based on the existing data.
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(requireActivity(), R.string.check_net_work, Toast.LENGTH_SHORT).show()
            news_refreshLayout.finishLoadMore()
            return
        }
        "C1014_Load".sendAnalyticsEvent()
        presenter.loadMoreNewsList( mAdapter.data,channel!!, page)
    }

    // Unlike onRefresh, this sends loaded as false and passes the adapter's own list, not a copy.
    fun reloadNews() {
        presenter.refreshNewsList(channel!!,  mAdapter.data,false, listUrl,sortType)
    }

    /** Tapping the empty state loads the channel again. */
    override fun onEmptyClick(): Boolean {
        onErrorClick()
        return true
    }

    override fun onErrorClick() {
        presenter.refreshNewsList(channel!!,  mAdapter.data,false, listUrl,sortType)
    }


    // ChildView从窗口移除时的回调，释放ITEM里正在播放的VIDEO
    override fun onChildViewDetachedFromWindow(view: View) {
        // When a detached item's player holds the current media source and the current player's
        // currentScreen is not 2, all videos are released.
        view.findViewById<JZVideoPlayerStandard>(R.id.video_player)?.apply {
            if (dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                val jzvd = JZVideoPlayerManager.getCurrentJzvd()
                if (jzvd != null && jzvd.currentScreen != 2) {
                    JZVideoPlayer.releaseAllVideos()
                }
            }
        }

    }

    override fun onChildViewAttachedToWindow(view: View) {
    }

    // Hiding the fragment stops all video playback.
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (!isVisible) {
            JZVideoPlayer.releaseAllVideos()
        }
    }


    // An empty page (size 0) turns off further load-more; otherwise the items are appended and
    // page moves forward.
    override fun onNewsPageSuccess(newList: List<NewsListBean>, size: Int) {
        news_refreshLayout.finishLoadMore()
        news_refreshLayout.setEnableLoadMore(size > 0)
        page++
        mAdapter.data.forEach {
            LogUtils.d("red_wall_test", "onLoadMoreNewsListSuccess---${it.title}")
        }
        mAdapter.addData(newList)
    }

    // Re-enables load-more and advances page after the presenter reports a refresh is done.
    override fun onNewsRefreshComplete() {
        news_refreshLayout.setEnableLoadMore(true)
        page++
        news_refreshLayout.finishLoadMore()
    }

    // Returns if the view is gone. Otherwise it ends any running refresh, and it shows the retry
    // layout only when there is nothing in the list.
    override fun onNewsMessage(message: String) {
        if (view == null) return
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        if ( mAdapter.data.isEmpty()) {
            stateView?.showRetry()
        }
    }

    // Marks the adapter's load-more as failed but keeps pull-up loading enabled so the user can
    // try again.
    override fun onNewsError(message: String) {
        mAdapter.loadMoreFail()
        news_refreshLayout.setEnableLoadMore(true)
        news_refreshLayout.finishLoadMore()
    }

    override fun onNewsTip(message: String) {
        news_refreshLayout.setEnableLoadMore(true)
        news_refreshLayout.finishLoadMore()
    }


    override fun onNewsLoadFail(position: Int) {
    }

    // Sets refreshed even when the view is gone, then replaces the whole list. A size above 0
    // shows the update-count tip (size 5 formats the tip with 5). Size 0 with an empty list shows
    // the empty layout, and size 0 with items shows the no-more-news tip; the tips animate only
    // while resumed.
    override fun onNewsPageWithExtra(list: List<NewsListBean>, size: Int, source: EntertainmentBean?) {
        refreshed = true
        if (view == null) return
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        stateView?.showContent()

        mAdapter.replaceData(list)
        if (page == 1) {
            page++
        }
        if (size > 0) {
            LogUtils.d("red_wall_animation", "addUpdaonRefreshNewsListSuccessteListener------>count > 0-->-mTvTopTip->${mTvTopTip.hashCode()}-->mRecyclerView-->${mRecyclerView.hashCode()}")
            mTvTopTip.text = getStringFormatInt(R.string.update_news_count, size)
            if (resumed) {
                AnimationUtil.playTipAnimation(mTvTopTip, mRecyclerView)
            }
        } else {

            if ( mAdapter.data.isEmpty()) {
                stateView?.showEmpty()
            } else {
                mTvTopTip.text = R.string.no_more_news.getString4()
                LogUtils.d("red_wall_animation", "addUpdaonRefreshNewsListSuccessteListener------>count < 0-->-mTvTopTip->${mTvTopTip.hashCode()}-->mRecyclerView-->${mRecyclerView.hashCode()}")

                if (resumed) {
                    AnimationUtil.playTipAnimation(mTvTopTip, mRecyclerView)
                }
            }
        }
    }

    override fun onNewsCount(size: Int) {
    }


    // Removes the items matching the filter from the adapter.
    override fun onFilterSuccess(news: FilterBean) {
        mAdapter.removeFilteredItem(news)
    }

    // Updates the items matching the changed filter in the adapter.
    override fun onFilterChanged(news: FilterBean) {
        mAdapter.refreshFilteredItem(news)
    }

    // Jumps to the top and starts a refresh unless one is already running.
    fun onScrollTop() {
        mRecyclerView.scrollToPosition(0)
        if (mRefreshLayout.getState() != RefreshState.Refreshing) {
            mRefreshLayout.autoRefresh(0)
        }
    }

    // Stops all video playback and clears resumed so tip animations are skipped while paused.
    override fun onPause() {
        super.onPause()
        JZVideoPlayerStandard.releaseAllVideos()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true

    }


    /*关注用户*/
    val followPresenter by lazy { NewsFollowImpl() }

    /*任务状态更新*/
    val taskPresenter by lazy { TaskStatusPresenter() }
    // Unless firstEnterFlag is set, it posts RefreshUserInfoEvent, updates the database, sets
    // is_focus to 1 or 0 on every item from the same member and redraws each one, then adds or
    // removes that member in the follow cache. A follow also shows a toast and requests task
    // status for op "9".
    override fun followMemberSuccess(member_id: String, focus: Boolean, position: Int) {
        if (!firstEnterFlag) {
            RefreshUserInfoEvent.post()
            val itemBean = mAdapter.getItem(position) as NewsListBean
            followPresenter.updateFollowDataBase(itemBean)
            // 遍历Adapter重渲染
            mAdapter.data.forEachIndexed { index, newsListBean ->
                if (newsListBean.selfmedia_info?.member_id == itemBean.selfmedia_info?.member_id) {
                    newsListBean.selfmedia_info?.let {
                        if (focus) {
                            it.is_focus = 1
                        } else {
                            it.is_focus = 0
                        }
                    }
                    mAdapter.notifyItemChangedAt(index)
                }
            }
            // By this point the loop above has already set is_focus, so this reflects the new
            // follow state.
            if (itemBean.selfmedia_info?.is_focus != 0) {
                itemBean.selfmedia_info?.run {
                    NewsFollowCacheLoader.getInstance()?.addFollow(this.member_id)
                }
            } else {
                itemBean.selfmedia_info?.run {
                    NewsFollowCacheLoader.getInstance()?.removeFollow(this.member_id)
                }
            }
        }


        if (focus) {
            Toast.makeText(requireActivity(), "关注成功", Toast.LENGTH_SHORT).show()
            taskPresenter.getTaskStatus(9.toString(), "", 2)
        } else {
            Toast.makeText(requireActivity(), "取消关注成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun updateDataBaseSuccess() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_news_item
    }

    /*任务相关*/
    override fun getTaskStatusFinish(taskStatus: TaskStatus, opId: String) {
        when (opId) {
            8.toString(), 9.toString(), 10.toString() -> {
            }
            else -> {
                //如果完成了所有每日任务，弹出领取金币的弹窗
                if (taskStatus.allIsCompleted == 1 &&
                    !SPUtils.getInstance().getBoolean("key_finish_every_task")) {
                    SPUtils.getInstance().put("key_finish_every_task", true)
                    // The shown instance is assigned back to dialog, so the click handlers dismiss
                    // the dialog that is actually displayed.
                    var dialog = TaskFinishDialog()
                    dialog = TaskFinishDialog.show(
                        childFragmentManager,
                        taskStatus.goldNumber,
                        getString(R.string.task_member_focus_hint),
                        taskStatus.allGoldNumber,
                        taskStatus.allDrawNumber
                    ).apply {
                        setClickListener(object : TaskFinishDialogClickListener {
                            override fun onConfirmClick() {
                                //确认
                                dialog.dismiss()
                            }

                            override fun onGoDrawClick() {
                                //去抽奖
                                DrawWebViewActivity.start(
                                    context!!,
                                    Global.DRAW_URL + RetrofitClient.getToken(),
                                    openType = 1
                                )
                                dialog.dismiss()
                            }
                        })
                    }
                } else {
                    if (taskStatus.allIsCompleted != 1) {
                        SPUtils.getInstance().put("key_finish_every_task", false)
                    }
                    if (taskStatus.isCompleted == 1) {
                        TaskSucDialog(
                            context,
                            getString(R.string.task_member_focus_hint),
                            "+" + taskStatus.goldNumber
                        ).show()
                    }
                }
            }
        }

    }


    // After a successful self-media registration the apply button becomes visible again.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainPause(selfMediaSuc: SelfMediaSucEvent) {
        if (view == null) return
        tv_become_fanya.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Unregisters from the event bus, detaches the task presenter and dismisses the loading
    // dialog.
    override fun onDestroy() {
        super.onDestroy()
        EventBusCompat.unregister(this)
        taskPresenter.detachView()
        mLoadDialog.dismiss()
    }


    // Implemented by a host fragment: onRefresh runs before each online refresh, onScroll on every
    // scroll step, and onIdle when scrolling stops.
    interface Callback {

        fun onRefresh()

        fun onScroll()

        fun onIdle()

    }
}
