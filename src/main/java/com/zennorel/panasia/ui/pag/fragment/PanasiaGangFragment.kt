/*
 * Shows a paged list for one channel, whose id comes from the fragment arguments. The presenter
 * fetches each page, and the results come back through the contract callbacks. mPage is the shared
 * cursor: it is set to 1 on first display and on pull-to-refresh, raised by load-more, and lowered
 * again when a later page fails. A page-1 success replaces the rows already shown, and every other
 * page is appended. An EventBus subscription, registered in onActivityCreated and dropped in
 * onDestroy, keeps each row's admire state in step with the detail screen.
 */
package com.zennorel.panasia.ui.pag.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.news.widget.NpsLinearLayoutManager
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.ui.pag.adapter.PagListAdapter
import com.zennorel.panasia.ui.pag.contract.PanasiaGangContract
import com.zennorel.panasia.ui.pag.event.HelpDetailAdmireEvent
import com.zennorel.panasia.ui.pag.model.PagDetailModel
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.pag.model.PanasiaMainListModel
import com.zennorel.panasia.ui.pag.model.iml.PanasiaGangPresenterImpl
import com.zennorel.panasia.ui.qa.adapter.BannerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tmall.ultraviewpager.UltraViewPager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(PanasiaGangPresenterImpl::class)
@LayoutRes(R.layout.fragment_panasiagang_layout)
class PanasiaGangFragment : RequestLocationLazyMvpFragment<PanasiaGangContract.View, PanasiaGangContract.Presenter>(),
    PanasiaGangContract.View,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * Page number of the latest request, starting at 1; the result callbacks read it to decide
     * between replacing and appending rows.
     */
    var mPage = 1
    var banner: UltraViewPager? = null

    /**
     * Resolved on each access from the fragment's view, so it must not be touched before
     * onViewCreated or after the view is gone.
     */
    val rvList: RecyclerView get() = view?.findViewById<View>(R.id.rv_list) as RecyclerView
    val mRefreshLayout: SmartRefreshLayout get() = view?.findViewById<View>(R.id.mRefreshLayout) as SmartRefreshLayout
    /**
     * Read once from the "id_news" argument; while it is null, every getPagList call in this class
     * is skipped.
     */
    val channelId: String? by lazy { arguments?.getString("id_news") }

    companion object {
        /**
         * Stores the id under the same "id_news" key that channelId reads.
         */
        fun newInstance(id: String): PanasiaGangFragment {
            val args = Bundle()
            args.putString("id_news", id)
            val fragment = PanasiaGangFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflated on first use and reused for both the empty and the error state.
     */
    private val mEmptyView: View by lazy {
        R.layout.empty_layout.inflateView(UIUtil.getContext())
    }

    val mAdapter: PagListAdapter by lazy {
        PagListAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
    }

    /**
     * The first page is requested before the list is wired up; the callbacks only touch views,
     * which already exist at this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        "E0101_Panasialife_Display".sendAnalyticsEvent()
        mPage = 1
        channelId?.let {
            mPresenter.getPagList(it, page = mPage)
        }
        initView()
        // Runs after initView because the load-more listener is bound to rvList, which has just
        // been given mAdapter.
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener(this)
        // Auto load-more is off on the refresh layout, so paging is driven only by the adapter's
        // load-more listener.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, rvList)
    }

    private fun initView() {
        val layoutManager = NpsLinearLayoutManager(requireActivity())
        rvList.layoutManager = layoutManager
        rvList.adapter = mAdapter
        rvList.setHasFixedSize(true)
        // set the Creator of HeaderView
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context)
        }
    }

    val bannerAdapter: BannerAdapter by lazy { BannerAdapter(context) }

    /**
     * Returns early when no iv_banner view exists; otherwise it sets up a horizontal pager with a
     * bottom-centre indicator, a 3000 ms auto-scroll and an infinite loop.
     */
    private fun setBannerList(view: View) {
        banner = view.findViewById(R.id.iv_banner)
        banner?.adapter = bannerAdapter
        with(banner ?: return) {
            setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            initIndicator()
            indicator
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL) // configure indicator
                .setFocusResId(R.drawable.ic_banner_sel_line_white)
                .setNormalResId(R.drawable.ic_banner_nor_point_gray)
                .setMargin(0, 0, 0, scaleToPxInt(8))
            getIndicator().setGravity(Gravity.CENTER or Gravity.BOTTOM)
            getIndicator().build()
            setAutoScroll(3000)
            setInfiniteLoop(true)
        }
    }

    override fun lazyLoad() {
        // Starts the refresh animation with no delay, which makes the layout call onRefresh and
        // load page 1.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        channelId?.let {
            mPresenter.getPagList(it, page = mPage)
        }
    }

    /**
     * The page is raised before the request; onGetListFail lowers it again, so a retry asks for
     * the same page.
     */
    override fun onLoadMoreRequested() {
        mPage += 1
        channelId?.let { mPresenter.getPagList(it, page = mPage) }
    }

    /**
     * The size is taken before clearing so the removal range covers every old row; with 20 rows,
     * rows 0 to 19 are reported removed.
     */
    fun reset() {
        val endIndex = mAdapter.data.size
        mAdapter.data.clear()
        mAdapter.notifyItemRangeRemoved(0, endIndex)
        mPage = 1
    }

    /**
     * With page 1 and 20 rows already shown, reset clears them and startIndex becomes 0, so the
     * new rows replace the old ones and the empty view is allowed. With page 2 and 20 rows,
     * startIndex is 20, the rows are appended and the empty view is turned off.
     */
    override fun onGetListSuccess(bean: PanasiaGangModel) {
        var startIndex = mAdapter.data.size
        if (mPage == 1 && startIndex > 0) {
            reset()
            startIndex = 0
        }
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        // An is_have_data of 1 means more pages exist; any other value ends load-more and shows
        // the end footer.
        if (bean.is_have_data == 1) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        // addData announces the inserted rows itself.
        mAdapter.addData(bean.list)
        if (startIndex > 0) {
            mAdapter.isUseEmpty(false)
        } else {
            mAdapter.isUseEmpty(true)
        }
        mAdapter.setEnableLoadMore(bean.is_have_data == 1)
    }

    /**
     * A page-1 failure ends the refresh and shows the empty view; on a later page only the
     * load-more footer reports the failure.
     */
    override fun onGetListFail() {
        if (mPage == 1) {
            if (mRefreshLayout.state == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(0)
            }
            errorAndEmpty()
        } else {
            mPage -= 1
            mAdapter.loadMoreFail()
        }
    }

    override fun onGetListEmpty() {
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        errorAndEmpty()
    }

    /**
     * Hides the banner when its list is null or empty; otherwise it replaces the banner items and
     * redraws the pager.
     */
    override fun getBannerListFinish(bannerModel: BannerModel) {
        if (bannerModel.list.isNullOrEmpty()) {
            banner?.hide()
        } else {
            bannerAdapter.updateBanners(bannerModel.list.toMutableList())
            banner?.viewPager?.adapter?.notifyDataSetChanged()
        }
    }

    private fun errorAndEmpty() {
        mAdapter.setEmptyView(mEmptyView)
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = mAdapter.getItem(position)
        item?.let {
            // Clicks that come too soon after the last one (under 1000 ms) are ignored, and a null
            // item at that position opens nothing.
            if (!Utils.isFastClick(1000)) {
                HelpNewsDetailActivity.start(mContext, it.id, it.title)
            }
        }
    }

    /**
     * Delivered on the main thread, so the adapter is updated on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdmireMemberEvent(event: HelpDetailAdmireEvent) {
        mAdapter.updateAdmire(event.helpId, event.admired)
    }

    override fun getPanasiaDetailsFinish(detail: PagDetailModel) {
    }

    override fun getPanasiaMainListFinish(model: PanasiaMainListModel) {
    }
}
