/*
 * A fragment showing a paged question list with a header that carries a banner, ask and reply
 * buttons, and a location and weather bar. After the view is created, the views are bound, the
 * adapter and header are set up, and the area picker is wired. lazyLoad then starts a refresh,
 * which asks the presenter for home data and page 1. The presenter answers through the View
 * callbacks (list success or failure, banner, weather, channel). mPage is shared by refresh,
 * load-more and load-more failure, and an event-bus subscription lets another tab trigger the
 * refresh.
 */
package com.zennorel.panasia.ui.qa.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.main.event.MainTabRefreshEvent
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.ui.qa.AskQuestionActivity
import com.zennorel.panasia.ui.qa.MyReplyActivity
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.zennorel.panasia.ui.qa.adapter.BannerAdapter
import com.zennorel.panasia.ui.qa.adapter.QuestionReplyAdapter
import com.zennorel.panasia.ui.qa.contract.QuestionAnswerContract
import com.zennorel.panasia.ui.qa.contract.impl.QuestionAnswerPresenterImpl
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.zennorel.panasia.util.decoration.DividerVLineDecoration
import com.zennorel.panasia.utils.SPUtils
import com.zennorel.panasia.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tmall.ultraviewpager.UltraViewPager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.fragment_qa_layout)
@Presenter(QuestionAnswerPresenterImpl::class)
class QaFragment : RequestLocationLazyMvpFragment<QuestionAnswerContract.View, QuestionAnswerContract.Presenter>(),
    AllAreaDialog.OnChannelChangeListener, QuestionAnswerContract.View, BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

    /**
     * Created once per fragment instance and kept when the view is recreated, so initView rebinds
     * it to each new RecyclerView.
     */
    val adapter: QuestionReplyAdapter by lazy {
        QuestionReplyAdapter()
    }
    /**
     * The context is read on first access, which happens in setBannerList while the fragment is
     * attached.
     */
    val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(context)
    }

    /**
     * Assigned in setBannerList; it is nullable so banner callbacks use safe calls.
     */
    var banner: UltraViewPager? = null
    /**
     * Selected area, set either by the area dialog or by the presenter through currentChannel; the
     * dialog uses it to preselect an entry.
     */
    private var channelList: ChannelListBean? = null
    private var readTime = 0L
    lateinit var rvList: RecyclerView

    lateinit var mRefreshLayout: SmartRefreshLayout
    /**
     * Number of the last page requested; refresh resets it to 1 and each load-more raises it by
     * one.
     */
    var mPage = 1

    /**
     * Stores the picked area and saves its short name under "sp_qa_weather". It then writes the
     * name and weather text into the header. requireView throws if the view is already gone, so
     * this must only run while the view exists.
     */
    override fun onChannelChange(channel: ChannelListBean) {
        channelList = channel
        SPUtils.put(activity, "sp_qa_weather", channel.en_short_name)
        requireView().findViewById<TextView>(R.id.tv_location).text = channel.name
        requireView().findViewById<TextView>(R.id.tv_weather).text = channel.weather_desc

    }


    /**
     * onActivityCreated runs after onViewCreated, so fitStateBar can use requireView here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The event-bus registration made here for each new view is removed in onDestroyView.
        registeEvent()
        fitStateBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fields must be assigned before initView, which configures them.
        rvList = view.findViewById<View>(R.id.rv_list) as RecyclerView
        mRefreshLayout = view.findViewById<View>(R.id.swipe_layout) as SmartRefreshLayout
        initView(view)
        initListener()
        initData(savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        unRegisteEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Pushes the header below the status bar by editing its existing layout params in place. The
     * cast requires rr_header's parent to be a LinearLayout, otherwise it throws
     * ClassCastException.
     */
    private fun fitStateBar() {
        val statusBarH = Utils.getStatusBarHeight(activity!!)
        val lp: LinearLayout.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.rr_header).layoutParams as LinearLayout.LayoutParams
        lp.topMargin = statusBarH
    }

    /**
     * -1 before the fragment has been visible; set to the current time on becoming visible and to
     * 0 after hiding.
     */
    private var logStartTime: Long = -1

    private fun initListener() {
        // Opens the area dialog over the place channels, preselecting the current channel or
        // nothing when none is set yet.
        requireView().findViewById<LinearLayout>(R.id.ll_weather).setOnClickListener {
            val list = ChannelManager.instance.mPlaceChannels
            AllAreaDialog(activity)
                .setChannels(list, if (channelList == null) emptyList() else listOf(channelList!!))
                .setChannelChangeListener(this@QaFragment)
                .show()
        }
    }


    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            logStartTime = System.currentTimeMillis()
            readTime = 0
        } else {
            // Both values are reset only if a visible start was recorded, so a hide before any
            // show leaves logStartTime at -1.
            if (logStartTime > 0 && readTime >= 0) {
                readTime = 0
                logStartTime = 0
            }
        }
    }

   private fun initView(view: View) {
        // Auto load-more on the refresh layout is switched off because paging is driven by the
        // adapter's load-more listener.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)

        rvList.layoutManager = LinearLayoutManager(context)
        val margin = scaleToPxInt(16)
        val color = Color.parseColor("#eff0f2")
        rvList.addItemDecoration(DividerVLineDecoration(1, color, margin))
        rvList.adapter = adapter
        val headView = layoutInflater.inflate(R.layout.adapter_fragment_qa_head, null)
        initHeadView(headView)
        adapter.bindToRecyclerView(rvList)
        // The adapter outlives the view, so old headers are removed first; otherwise each
        // recreated view would add another header.
        adapter.removeAllHeaderView()
        adapter.addHeaderView(headView)
        adapter.setEmptyView(R.layout.widget_empty_view_new)
        // The tapped question is saved as browsed, then its detail screen opens with the question
        // id.
        adapter.setOnItemClickListener { _, _, position ->
            insertRecord(adapter.getItem(position)!!)
            QuestionsDetailActivity.start(context, adapter.getItem(position)?.id!!)
        }
        adapter.setOnLoadMoreListener(this,rvList)
    }

    /**
     * 更新对应userId下的浏览记录
     */
    private fun insertRecord(questionModel: QuestionModel) {

        // The question object is the adapter's own item, so browseTime and curUserId are set on
        // the displayed item itself before it is inserted on the IO thread. Nothing is emitted
        // except completion, and every observer callback is empty, so the screen is not updated
        // whatever the outcome.
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                questionModel.browseTime = System.currentTimeMillis()
                val memberInfo =
                    PanasiaApplication.instance.currentMember
                // fall back to the client's user id when no member id is available
                val newUserId = memberInfo?.id ?: RetrofitClient.getUserId()
                questionModel.curUserId = newUserId
                DatabaseHelper.questionModelDao.insertQuestion(questionModel)
                emitter.onComplete()
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(memberInfo: String) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

   private fun initHeadView(view: View) {
        setBannerList(view)
        val btnWantReply = view.findViewById<LinearLayout>(R.id.ll_want_reply)
        val btnAskQuestion = view.findViewById<LinearLayout>(R.id.ll_ask_question)
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // opens one screen; asking also requires login first.
        RxView.clicks(btnAskQuestion)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(Consumer {
                PanasiaApplication.instance.requireLogin(true) { AskQuestionActivity.start(context) }
            })
        RxView.clicks(btnWantReply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer { MyReplyActivity.start(context) })
    }

    /**
     * Sets up the banner pager with horizontal scrolling, a bottom-centred indicator with 8
     * px-scaled bottom margin, auto-scroll every 3000 ms and infinite looping.
     */
    private fun setBannerList(view: View) {
        banner = view.findViewById<UltraViewPager>(R.id.iv_banner)
        banner?.apply {
            setAdapter(bannerAdapter)
        }
        banner?.apply {
            setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            initIndicator()
            indicator.run {
                setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                setFocusResId(R.drawable.ic_banner_sel)
                setNormalResId(R.drawable.ic_banner_nor)
                setMargin(0, 0, 0, scaleToPxInt(8))
            }
            indicator.apply {
                setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            }
            indicator
                .build()
            setAutoScroll(3000)
            setInfiniteLoop(true)
        }

    }

    /**
     * Runs on the main thread, so autoRefresh can touch the view; only the event for tab index 3
     * refreshes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabRefreshEvent(event: MainTabRefreshEvent) {
        if (event.tabIndex == 3) {//首页tab3（问答）刷新
            mRefreshLayout.autoRefresh()
        }
    }

    private fun initData(savedInstanceState: Bundle?) {

    }

    override fun lazyLoad() {
        // autoRefresh(0) starts the refresh without delay, which calls onRefresh through the
        // listener set in initView.
        mRefreshLayout.autoRefresh(0)
        getLocation()
    }

    /**
     * Resets paging to page 1 and turns load-more back on, so a list that previously reached its
     * end can page again after a refresh.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPresenter.loadHomeData()
        mPage = 1
        mPresenter.getAnswerList(page = mPage)
        adapter.setEnableLoadMore(true)
    }

    override fun onLoadMoreRequested() {
        // The page number is raised before the request; a failed load-more lowers it again, so
        // the retry asks for the failed page.
        mPage++
        mPresenter.getAnswerList(page = mPage)
    }


    /**
     * The spinner is finished only if the layout is still refreshing. setNewData replaces the
     * whole list, and isHaveData decides whether further pages may be requested (loadMoreComplete)
     * or the end is shown (loadMoreEnd).
     */
    override fun onRefreshSuccess(list: QuestionAnswerModel) {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
        adapter.setNewData(list.list)
        if (list.isHaveData()){
            adapter.loadMoreComplete()
        }else{
            adapter.loadMoreEnd()
        }
    }

    /**
     * Appends the page to the existing items, then decides the load-more state the same way as a
     * refresh.
     */
    override fun onLoadmoreSuccess(list: QuestionAnswerModel) {
        adapter.addData(list.list)
        if (list.isHaveData()){
            adapter.loadMoreComplete()
        }else{
            adapter.loadMoreEnd()
        }
    }

    /**
     * Only stops the spinner; the current list stays and mPage remains 1.
     */
    override fun onRefreshFail() {
        mRefreshLayout.finishRefresh()
    }

    /**
     * Example: after a refresh mPage is 1, a load-more asks for page 2, and failure sets it back
     * to 1.
     */
    override fun onLoadmoreFail() {
        mPage--
        adapter.loadMoreFail()
    }

    /**
     * A null or empty banner list hides the banner view. Otherwise a mutable copy goes to the
     * adapter and the pager's adapter is notified to redraw.
     */
    override fun getBannerListFinish(bannerModel: BannerModel) {
        if (bannerModel.list.isNullOrEmpty()) {
            banner?.gone()
            return
        }
        bannerAdapter.updateBanners(bannerModel.list.toMutableList())
        banner?.viewPager?.adapter?.notifyDataSetChanged()
    }

    override fun getWeatherFail() {

    }

    /**
     * Writes the area name and weather description into the same header views that onChannelChange
     * uses.
     */
    override fun getWeatherSuccess(weatherModel: CityWeatherModel) {
        requireView().findViewById<TextView>(R.id.tv_location).text = weatherModel.weather.area_name
        requireView().findViewById<TextView>(R.id.tv_weather).text = weatherModel.weather.weather_desc
    }
    /**
     * Stores the channel without touching the header text; it only affects the dialog's
     * preselection.
     */
    override fun currentChannel(channel: ChannelListBean) {
        channelList = channel
    }

}
