/*
 * Shows a paged, pull-to-refresh list of nearby businesses that a presenter loads, and sends the
 * presenter an offset plus a fixed query string. Rows from the presenter are deduplicated before
 * the base class gets them. On refresh, every row is dropped when fine location permission is
 * missing, so the empty view offers a permission prompt. Tapping an item opens a detail page whose
 * URL starts from a base built in onActivityCreated with member fields, then gets its shopid
 * parameter inserted or replaced. Scrolling hides or shows the bottom bar of the host
 * MainActivity, and a LocationChangeEvent from EventBus triggers a refresh.
 */
package com.zennorel.panasia.ui.city.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.ext.isLocationEnabled
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.OpenLocationActivity
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.adapter.CityNearbyBusinessListAdapterV2
import com.zennorel.panasia.ui.city.contract.NearBusinessContractV2
import com.zennorel.panasia.ui.city.event.LocationChangeEvent
import com.zennorel.panasia.ui.city.mvp.NearBusinessListImplV2
import com.zennorel.panasia.ui.city.mvp.model.NearBusinessModel
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(value = NearBusinessListImplV2::class)
class CityNearbyBusinessListFragment : BaseRefreshListFragment<NearBusinessModel, NearBusinessContractV2.View, NearBusinessContractV2.Presenter>(),
    NearBusinessContractV2.View {

    companion object {

        /**
         * Sentinel stored in the arguments when newInstance is called without a category.
         */
        const val CATE_ID_DEFAULT_VALUE = -1
        const val NEAR_BUSINESS_ID_DEFAULT_VALUE = -2

        private const val SHOW_MORE_TAG = "showMore"
        const val CATE_ID_TAG = "cate_id"
        /**
         * The arguments written here are read back in onActivityCreated with the same defaults.
         */
        fun newInstance(showMore: Boolean = true, cateId: Int = CATE_ID_DEFAULT_VALUE): CityNearbyBusinessListFragment {
            val fragment = CityNearbyBusinessListFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_MORE_TAG, showMore)
            bundle.putInt(CATE_ID_TAG, cateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until addUrl runs in onActivityCreated. Each item click then edits it in place, so the
     * shopid from one click stays until the next click replaces it.
     */
    var shopUrl:StringBuilder? = null
    var showMore = true
    var cateId = CATE_ID_DEFAULT_VALUE
    val shopIdTag = "shopid"
    /**
     * Assigned in onViewCreated with a hard cast, which throws ClassCastException if the host
     * activity is not a MainActivity.
     */
    var mActivity:MainActivity? = null

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val item = adapter.data[position] as NearBusinessModel
        // A click is handled only when Utils.isFastClick(1000L) returns false and the view is
        // non-null.
        if (!Utils.isFastClick(1000L)&&view!=null) {
            when (view.id) {
                // Taps on the comment text are caught here and do nothing.
                R.id.tv_comment_content -> {
                }
                R.id.cl_item -> {
                    // Put the shop id into the url, replacing an existing one if present
                    if (!checkUrl().isNullOrEmpty()) {
                        // For example, if shopUrl holds "...&shopid=5&x=1" and item.id is "9", the
                        // result is "...&shopid=9&x=1".
                        shopUrl = StringBuilder( replace(shopUrl.toString(),shopIdTag,item.id))
                    } else {
                        // The first click, or any click where shopid has an empty value, appends a
                        // new shopid pair.
                        shopUrl?.append("&" + shopIdTag + "=" + item.id)
                    }
                    BusinessDetailActivityV2.start(requireContext(), shopUrl.toString(), item.id, "City_Near")
                }
            }
        }
    }

    /**
     * Returns null when the URL has no shopid parameter.
     */
    private fun checkUrl():String?{
        return Uri.parse(shopUrl.toString()).getQueryParameter(shopIdTag)
    }

    /**
     * Rebuilds shopUrl from the base URL plus user, version and member fields. If currentMember is
     * null, the template writes the literal text "null" for token, id and level_id.
     */
    private fun addUrl(url : String) {
        var info = PanasiaApplication.instance.currentMember
        shopUrl = StringBuilder(url)
            .append("&userid=" + RetrofitClient.getUserId())
            .append("&version=" + RetrofitClient.getVersion())
            .append("&token=${info?.token}")
            .append("&id=${info?.id}")
            .append("&level_id=${info?.levelId}")
    }

    /**
     * Replaces every match of key followed by "=" and the text up to the next "&". For example,
     * "a?shopid=3&k=7" with key "shopid" and value "8" gives "a?shopid=8&k=7". If url or key is
     * empty, url is returned unchanged.
     */
    fun replace(url: String , key: String , value: String ): String {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            return url.replace("(${key}=[^&]*)".toRegex() , key + "=" + value)
        }
        return url
    }

    override fun createAdapter(): BaseQuickAdapter<NearBusinessModel, BaseViewHolder> {
        return CityNearbyBusinessListAdapterV2()
    }

    /**
     * Only the offset varies between requests; the endpoint query is fixed.
     */
    override fun getList(offset: Int) {
        mPresenter.getList(offset,"?ct=shop&ac=new_nearby_list")

    }

    @SuppressLint("WrongConstant")
    override fun getEmptyView(): View {
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        // With permission granted, an empty list means no partner businesses exist in the area.
        // Without it, the view asks the user to enable location.
        if (activity != null && ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.img_empty_nearby_business)
            emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).text = "该区域还没有合作的商家哦~"
            emptyView.setBackgroundColor(Color.parseColor("#fbfbfb"))
        } else {
            emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.near_business_default_map)
            emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).text = "开启定位权限可以查看附近美食哦~~"
            emptyView.setBackgroundColor(Color.parseColor("#fbfbfb"))
            // Tapping the image asks for the permission. If it is granted and location services
            // are on, the list reloads from offset 1. In every other case OpenLocationActivity
            // opens.
            emptyView.findViewById<ImageView>(R.id.empty_img).setOnClickListener {
                AndPermission.with(activity)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted {
                        if (isLocationEnabled(emptyView.context)) {
                            getList(1)
                        } else {
                            OpenLocationActivity.start(emptyView.context)
                        }
                    }.onDenied {
                        OpenLocationActivity.start(emptyView.context)
                    }
                    .start()
            }
        }
        return emptyView
    }
    /**
     * Clears the rows, goes back to page 1, turns load-more back on and hides the empty view until
     * the next result arrives.
     */
    fun reset(){
        mAdapter.data.clear()
        mPage=1
        mAdapter.setEnableLoadMore(true)
        mAdapter.isUseEmpty(false)
    }
    override fun onRefreshListSuccess(page: Int, isRefresh: Boolean, total: Long?, rows: MutableList<out NearBusinessModel>, data: Any?) {
        // Permission is checked again on every refresh. If the fragment has no activity, the flag
        // stays false and an empty list is shown.
        var isOpenLocation = false
        activity?.let {
            if (ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                isOpenLocation = true
            }
        }

        // Without location permission an empty list is shown
        val list = mutableListOf<NearBusinessModel>()
        if (isOpenLocation) {
            // Duplicates are detected with contains, so NearBusinessModel equality decides which
            // rows count as the same.
            rows.forEach {
                if (!list.contains(it)) {
                    list.add(it)
                }
            }
        }

            super.onRefreshListSuccess(page, isRefresh, total, list, data)

            // Clears the no-more-data state after each refresh so the footer can load again.
            getRefreshLayout()?.setNoMoreData(false)

    }



    /**
     * Filters in two passes: first duplicates within this page, then rows the adapter already
     * holds. For example, rows [A, B, B] with adapter data [A] leave newRows = [B].
     */
    override fun onLoadMoreListSuccess(page: Int, isLoadMore: Boolean, rows: MutableList<out NearBusinessModel>, data: Any?) {
        val list = mutableListOf<NearBusinessModel>()
        rows.forEach {
            if (!list.contains(it)) {
                list.add(it)
            }
        }
        val newRows = mutableListOf<NearBusinessModel>()
        list.forEach {
            if (!mAdapter.data.contains(it)) {
                newRows.add(it)
            }
        }
        super.onLoadMoreListSuccess(page, isLoadMore, newRows, data)
    }

    interface LoadDataListener {
        fun onLoadResult(isSuccess:Boolean)
    }

    @SuppressLint("WrongConstant")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fallbacks match the defaults used in newInstance.
        showMore = arguments?.getBoolean(SHOW_MORE_TAG,true) ?: true
        cateId = arguments?.getInt(CATE_ID_TAG,CATE_ID_DEFAULT_VALUE) ?: CATE_ID_DEFAULT_VALUE
        LogUtils.d("red_wall_city_business","onActivityCreated"+showMore)
        // Only turns load-more off. When showMore is true, the base class settings stay as they
        // are.
        if (!showMore) {
            mAdapter.setEnableLoadMore(showMore)
            getRefreshLayout()?.setEnableLoadMore(showMore)
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LogUtils.d("red_wall_onScrolled","dx-->>"+dx + "------>>>dy:" +dy)
                super.onScrolled(recyclerView, dx, dy)
                // Negative dy shows the bar and positive dy hides it. Zero changes nothing, and
                // all changes stop while isChangeBar is false.
                when{
                    dy<0 && isChangeBar ->{
                        mActivity?.showBottomBarLayout()
                    }
                    dy>0 && isChangeBar ->{
                        mActivity?.hideBottomBarLayout()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Item decorations are recomputed on every scroll state change.
                mRecyclerView.invalidateItemDecorations()
            }
        })
        // Runs each time the activity is created, which drops any shopid added by earlier clicks.
        addUrl(CityFragment.SHOP_URL)
    }
    var searchKey: String =""
        set(value) {
            field = value
            refreshList()
        }
    var isChangeBar=true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered in onViewCreated but unregistered in onDestroy, so a recreated view skips
        // registration while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mActivity = activity as MainActivity
    }

    override fun onLoadMoreListFail(page: Int, message: String) {
        // Sets mPage back to the page that failed, so the next load-more asks for it again.
        mPage=page
        mAdapter.loadMoreFail()
        ToastUtils.showShort(message)
    }
    override fun onResume() {
        super.onResume()
        // Makes a bar hidden by scrolling reappear when the fragment resumes.
        mActivity?.showBottomBarLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationChange(event: LocationChangeEvent) {
        // Delivered on the main thread. Each location change reloads the list.
        refreshList(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded registration in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
