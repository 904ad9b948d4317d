/*
 * Shows a two-column staggered grid of shop comments that the presenter loads with the query
 * "?ct=shop_comment&ac=weight_list", and filters duplicate entries out of every page it receives.
 * onViewCreated registers for EventBus, takes the host MainActivity and links scrolling to its
 * bottom bar. onActivityCreated then reads the arguments, sets up the grid and builds the base
 * shop URL. Item clicks depend on that URL: a click on the bottom area writes the item's shop_id
 * into it before opening the shop detail screen. A LocationChangeEvent reloads the list.
 */
package com.zennorel.panasia.ui.city.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.adapter.CityBusinessAdapterV2
import com.zennorel.panasia.ui.city.contract.CityBusinessContractV2
import com.zennorel.panasia.ui.city.event.LocationChangeEvent
import com.zennorel.panasia.ui.city.mvp.CityBusinessListImplV2
import com.zennorel.panasia.ui.city.mvp.model.CityBusinessModelV2
import com.zennorel.panasia.ui.city.widget.GridSpacingItemDecoration
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(value = CityBusinessListImplV2::class)
class CityGoodPriorityBusinessListFragment : BaseRefreshListFragment<CityBusinessModelV2, CityBusinessContractV2.View, CityBusinessContractV2.Presenter>(),
    CityBusinessContractV2.View {
    /**
     * 显示更多
     */
    var showMore = true
    /**
     * 分类id
     */
    var cateId = CATE_ID_DEFAULT_VALUE

    /**
     * Query parameter key that checkUrl reads and the bottom-click handler writes into shopUrl.
     */
    val shopIdTag = "shopid"
    /**
     * When false, scrolling leaves the host's bottom bar as it is.
     */
    var isChangeBar = true
    var mActivity: MainActivity? = null

    /**
     * Stays null until addUrl runs in onActivityCreated, and keeps the shopid of the last clicked
     * item between clicks.
     */
    var shopUrl: StringBuilder? = null
    /**
     * 搜索字关键字
     */
    var searchKey: String = ""
        set(value) {
            // Every assignment reloads the list, even if the new value equals the old one.
            field = value
            refreshList()
        }

    interface LoadDataListener {
        fun onLoadData(loadData: Boolean)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Registered in onViewCreated but unregistered only in onDestroy, so a recreated view
        // skips registration while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The cast throws if the host activity is not a MainActivity, so this fragment can only be
        // hosted there.
        mActivity = activity as MainActivity
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Forces the spacing decorations to be measured again each time the scroll state
                // changes.
                mRecyclerView.invalidateItemDecorations()

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LogUtils.d("red_wall_onScrolled", "dx-->>" + dx + "------>>>" + "dy:" + dy)
                super.onScrolled(recyclerView, dx, dy)

                // Upward content scroll (dy < 0) shows the bar and downward scroll hides it. When
                // dy is 0 nothing happens.
                when {
                    dy < 0 && isChangeBar -> mActivity?.showBottomBarLayout()
                    dy > 0 && isChangeBar -> mActivity?.hideBottomBarLayout()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationChange(event: LocationChangeEvent) {
        // Reloads with the flag set to true whenever another component posts a location change on
        // the default bus.
        refreshList(true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val item = adapter.data[position] as CityBusinessModelV2
        // The handler acts only when Utils.isFastClick(1000) returns false and a view was passed.
        if (!Utils.isFastClick(1000) && view != null) {
            //链接到评论详情页
            when (view.id) {
                R.id.ll_top -> NewsCommentReplyActivity.startWithFilter(requireActivity(), item.comment_id, true)
                R.id.ll_bottom -> {
                    //update shop url
                    if (!TextUtils.isEmpty(checkUrl())) {
                        // If the URL already carries shopid, its value is overwritten. For
                        // example, "...&shopid=12" with shop_id "34" becomes "...&shopid=34".
                        shopUrl = StringBuilder(replace(shopUrl.toString(), shopIdTag, item.shop_id))
                    } else {
                        // First click on this URL appends shopid, using item.shop_id as the
                        // replace branch does.
                        shopUrl?.append("&$shopIdTag=${item.shop_id}")
                    }
                    // Passes the finished URL, the shop id and a fixed "CityGoodComment" source
                    // label.
                    BusinessDetailActivityV2.start(requireContext(), shopUrl.toString(), item.shop_id, "CityGoodComment")
                }

            }
        }
    }

    /**
     * Parses the current URL and returns the shopid query value, or null when the parameter is
     * absent.
     */
    private fun checkUrl(): String? = Uri.parse(shopUrl.toString()).getQueryParameter(shopIdTag)
    //添加底部多余的url (并且没有安shopid)
    private fun addUrl(_url: String) {
        // The user fields are read once here. Later changes to the member are not reflected in
        // shopUrl.
        val user = PanasiaApplication.instance.currentMember
        shopUrl = StringBuilder(_url)
            .append("&userid=${RetrofitClient.getUserId()}")
            .append("&version=${RetrofitClient.getVersion()}")
            .append("&token=${user?.token}")
            .append("&id=${user?.id}")
            .append("&level_id=${user?.levelId}")
    }

    /**
     * Replaces each "key=value" run, up to the next '&', with key=value. For example,
     * ("a=1&shopid=12&b=2", "shopid", "34") gives "a=1&shopid=34&b=2". If url or key is empty, the
     * input is returned unchanged.
     */
    fun replace(url: String, key: String, value: String): String {
        var u = url
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return u
        val reg = "($key=[^&]*)"
        u = u.replace(reg.toRegex(), key + "=" + value)
        return u
    }

    override fun createAdapter(): BaseQuickAdapter<CityBusinessModelV2, BaseViewHolder> {
        // The argument 2 matches the two grid columns set in onActivityCreated.
        return CityBusinessAdapterV2(2)
    }

    override fun getList(position: Int) {
        // Forwards the page position with this fixed endpoint query. The presenter delivers
        // results to the success callbacks below.
        mPresenter.getList(position, "?ct=shop_comment&ac=weight_list")
    }

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        val emptyImg = view.findViewById<ImageView>(R.id.empty_img)
        emptyImg.setImageResource(R.drawable.img_empty_nearby_business)
        val emptyText: TextView = view.findViewById(com.zennorel.chat.R.id.empty_text)
        emptyText.text = "该区域还没有合作的商家哦~"
        view.setBackgroundColor(Color.parseColor("#fbfbfb"))
        return view
    }

    override fun onRefreshListSuccess(page: Int, hasMore: Boolean, total: Long?, list: MutableList<out CityBusinessModelV2>, extra: Any?) {

        // Keeps the first copy of each equal item and preserves order. For example, [A, B, A]
        // becomes [A, B]. Equality comes from CityBusinessModelV2.equals.
        val newList = arrayListOf<CityBusinessModelV2>()
        (list as List<CityBusinessModelV2>).map {
            if (!newList.contains(it)) {
                newList.add(it)
            }
        }

        super.onRefreshListSuccess(page, hasMore, total, newList, extra)
        // After the first successful refresh, pull-to-refresh is turned off. The list is then
        // reloaded only by code such as searchKey or location changes.
        getRefreshLayout()?.setEnableRefresh(false)
    }

    override fun onLoadMoreListSuccess(page: Int, hasMore: Boolean, list: MutableList<out CityBusinessModelV2>, extra: Any?) {

        val newList = arrayListOf<CityBusinessModelV2>()
        (list as List<CityBusinessModelV2>).map {
            if (!newList.contains(it)) {
                newList.add(it)
            }
        }

        // Drops items the adapter already shows. For example, adapter [A, B] with page [B, C, C]
        // passes only [C] to the base class.
        val emptyList = arrayListOf<CityBusinessModelV2>()
        newList.map {
            if (!mAdapter.data.contains(it)) emptyList.add(it)
        }
        super.onLoadMoreListSuccess(page, hasMore, emptyList, extra)
    }

    fun reset() {

        // Clears the backing list in place and resets paging to the first page. It also re-enables
        // load-more and hides the empty view until the next load.
        mAdapter.data.clear()
        mPage = 1
        mAdapter.setEnableLoadMore(true)
        mAdapter.isUseEmpty(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to true and CATE_ID_DEFAULT_VALUE when no arguments bundle was set.
        showMore = arguments?.getBoolean(SHOW_MORE_TAG, true) ?: true
        cateId = arguments?.getInt(CATE_ID_TAG, CATE_ID_DEFAULT_VALUE) ?: CATE_ID_DEFAULT_VALUE

        LogUtils.d("red_wall_city_business", "onActivityCreated" + showMore)
        // Load-more is disabled on both the adapter and the refresh layout. It is never re-enabled
        // here except by reset.
        if (!showMore) {
            mAdapter.setEnableLoadMore(showMore)
            getRefreshLayout()?.setEnableLoadMore(showMore)
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // 设置间隙处理策略
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mRecyclerView.layoutManager = layoutManager
        // The 6-unit gap is scaled with scaleByConfig before being used as pixels.
        val spacingInPixels = scaleByConfig(6)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, spacingInPixels, false))
        // This must run before any bottom click, because the click handler parses and extends
        // shopUrl.
        addUrl(CityFragment.SHOP_URL)
    }

    override fun onResume() {
        super.onResume()
        // Restores the bottom bar on every return, in case scrolling hid it before the fragment
        // was paused.
        mActivity?.showBottomBarLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val CATE_ID_TAG = "cate_id"
        const val CATE_ID_DEFAULT_VALUE = -1
        const val NEAR_BUSINESS_ID_DEFAULT_VALUE = -2
        private const val SHOW_MORE_TAG = "showMore"

        fun newInstance(showMore: Boolean = true, cateId: Int = CATE_ID_DEFAULT_VALUE): CityGoodPriorityBusinessListFragment {
            val fragment = CityGoodPriorityBusinessListFragment()
            val bundle = Bundle()
            // The literal key "showMore" equals SHOW_MORE_TAG, which onActivityCreated reads.
            bundle.putBoolean("showMore", showMore)
            bundle.putInt(CATE_ID_TAG, cateId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
