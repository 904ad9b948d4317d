/*
 * Shows a paged list of city businesses that reloads whenever a filter is assigned or a
 * LocationChangeEvent arrives on the EventBus. Each load in getList resets the adapter and sends
 * the presenter a fresh string map. The map holds the filters, coordinates from newsHelper, a
 * browse-history flag and a request type. Options come from the arguments Bundle written by
 * newInstance, and a one-off location lookup starts once the base class has handled the arguments.
 * Tapping a business opens its detail screen.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.checkPermission
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.adapter.CityBusinessAdapter
import com.zennorel.panasia.ui.city.contract.CityBusinessContract
import com.zennorel.panasia.ui.city.event.LocationChangeEvent
import com.zennorel.panasia.ui.city.mvp.CityBusinessListImpl
import com.zennorel.panasia.ui.city.mvp.model.BusinessListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(value = CityBusinessListImpl::class)
class CityBusinessListFragment : BaseRefreshListFragment<BusinessListBean, CityBusinessContract.View, CityBusinessContract.Presenter>() {
    /**
     * Null only when the fragment has no arguments; addItem and getList then throw
     * NullPointerException, so instances must be created through newInstance.
     */
    val showBrowseHistory: Boolean? by lazy {
        arguments?.getBoolean(BROWSE_HISTORY, false)
    }
    /**
     * Falls back to the literal default when the key is absent; it is null only without arguments,
     * and getList covers that case with the same literal.
     */
    private val requestType by lazy {
        arguments?.getString("request_type_tag", "BusinessListActivity_title_tag")
    }

    companion object {
        private const val SHOW_MORE_TAG = "showMore"
        const val BROWSE_HISTORY = "browse_history"
        const val CATE_ID_DEFAULT_VALUE = -1
        const val CATE_ID_TAG = "cate_id"
        /**
         * Item type passed to the pinned-header decoration in addItem.
         */
        const val HEADER_TAG = 1
        const val DATA_TAG = 2

        /**
         * Every option is written into the arguments Bundle so that it survives fragment
         * recreation; the lazy properties read it back from there.
         */
        fun newInstance(
            showMore: Boolean = true,
            cateId: Int = CATE_ID_DEFAULT_VALUE,
            browseHistory: Boolean = false,
            requestType: String = "BusinessListActivity_title_tag"
        ): CityBusinessListFragment {
            val args = Bundle()
            args.putBoolean(SHOW_MORE_TAG, showMore)
            args.putBoolean(BROWSE_HISTORY, browseHistory)
            args.putString("request_type_tag", requestType)
            args.putInt(CATE_ID_TAG, cateId)
            val fragment = CityBusinessListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each assignment calls refreshList(true), even when the value is unchanged; landmark, rank
     * and food behave the same, while distance, lng and lat only store the value, so a new
     * distance takes effect on the next load.
     */
    var searchKey = ""
        set(value) {
            field = value
            refreshList(true)
        }

    /**
     * Pinned headers are added only in browse-history mode; nothing is added otherwise.
     */
    override fun addItem() {
        when (showBrowseHistory) {
            null -> {
                throw NullPointerException()
            }
            true -> {
                mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(HEADER_TAG).create())
            }
            false -> {

            }
        }

    }

    /**
     * Registered here but unregistered in onDestroy, so a view recreated on the same fragment
     * skips registration while the fragment is still registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)


    }


    /**
     * Starts the location lookup right after the base class has processed the arguments.
     */
    override fun builderArguments(savedInstanceState: Bundle?) {
        super.builderArguments(savedInstanceState)
        getLocation()
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The type check skips adapter entries that are not BusinessListBean before the fast-click
        // guard is consulted.
        if (adapter.data[position] is BusinessListBean) {
            val item = adapter.data[position] as BusinessListBean
            if (Utils.isFastClick(1000)) {
                return
            }
            BusinessDetailActivityV2.start(
                requireActivity(),
                url = "",
                id = item.id,
                source = "CityBusiness",
                requestType = requestType
            )

        }
    }


    //距离远近
    var distance: String = ""

    //地标
    var landmark: String = ""
        set(value) {
            field = value
            refreshList(true)
        }

    //排行榜
    var rank: String = ""
        set(value) {
            field = value
            refreshList(true)
        }

    //美食
    var food: String = ""
        set(value) {
            field = value
            refreshList(true)
        }
    //经度
    var lng: String =
        ""
    //纬度
    var lat: String =
        ""

    /**
     * Rewrites every key=... pair in url to key=value, matching up to the next & or the end; key
     * is used as a regex without escaping. Example: url a?x=1&y=2, key x and value 9 give
     * a?x=9&y=2. An empty url or key, or a key that does not occur, returns url unchanged.
     */
    fun replace(url: String, key: String, value: String): String {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            val regex = "($key=[^&]*)"
            return url.replace(regex.toRegex(), "$key=$value")
        }
        return url
    }

    override fun createAdapter(): BaseQuickAdapter<BusinessListBean, BaseViewHolder> {
        return CityBusinessAdapter()
    }

    /**
     * The empty state shows only the image; its text view, looked up with an id from the chat
     * module's R class, is hidden.
     */
    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        val emptyImg = view.findViewById<ImageView>(R.id.empty_img)
        emptyImg.setImageResource(R.drawable.ic_empty_img)
        view.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        return view
    }

    /**
     * Runs at the start of every getList call, so each request begins with load-more enabled and
     * the empty view switched off.
     */
    fun reset() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.isUseEmpty(false)
    }


    /**
     * When checkPermission reports the permissions as granted, the network provider is preferred
     * if enabled, with GPS as the fallback; a cached fix goes straight to getLocationSuc,
     * otherwise a live fix is requested, and a denial goes to getLocationError.
     */
    private fun getLocation() {
        //获取定位
        arrayOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ).checkPermission(requireContext()) { granted ->
            if (granted) {
                val locationManage = context!!.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    ?: return@checkPermission
                // getProviders(true) lists only enabled providers, so a disabled network provider
                // makes GPS the choice even if GPS is disabled too.
                val provider: String = if (!locationManage.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
                    LocationManager.GPS_PROVIDER
                } else {
                    LocationManager.NETWORK_PROVIDER
                }
                val location = locationManage.getLastKnownLocation(provider)
                //获取上次的坐标，第一次可能为 null
                if (null == location) {
                    // getAllProviders includes disabled providers, so this only checks that the
                    // device has GPS at all; the single GPS update is delivered on the main
                    // looper, and each listener callback goes to the private handler with the
                    // matching role.
                    if (locationManage.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                        netWorkLocationError()
                        //定位
                        locationManage.requestSingleUpdate(
                            LocationManager.GPS_PROVIDER,
                            object : LocationListener {
                                override fun onLocationChanged(location: Location?) {
                                    locationChanged(location)
                                }

                                override fun onStatusChanged(
                                    provider: String?,
                                    status: Int,
                                    extras: Bundle?
                                ) {
                                    statusChanged(provider, status, extras)
                                }

                                override fun onProviderEnabled(provider: String?) {
                                    providerEnabled(provider)
                                }

                                override fun onProviderDisabled(provider: String?) {
                                    providerDisabled(provider)
                                }
                            }, Looper.getMainLooper()
                        )
                    } else {
                        //没有可用的位置提供器
                        getLocationError()
                    }
                } else {
                    //直接返回所在地理位置
                    getLocationSuc(location)
                }
            } else {
                getLocationError()
            }
        }

    }


    private fun locationChanged(location: Location?) {
    }

    private fun statusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    private fun providerEnabled(provider: String?) {
    }

    private fun providerDisabled(provider: String?) {
    }

    private fun netWorkLocationError() {
    }

    private fun getLocationError() {
    }


    /**
     * Stores the coordinates as decimal strings, e.g. latitude 31.2 becomes "31.2"; neither write
     * triggers a reload.
     */
    private fun getLocationSuc(location: Location) {
        lat = location.latitude.toString()
        lng = location.longitude.toString()

    }

    /**
     * Runs on the main thread for each LocationChangeEvent posted while the fragment is
     * registered, between onViewCreated and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationChange(event: LocationChangeEvent) {
        refreshList(true)
    }


    /**
     * Filters that were never set are sent as empty strings rather than being left out of the map.
     */
    override fun getList(page: Int) {
        reset()
        val paramsMap = mutableMapOf<String, String>()
        val location = newsHelper.getLocation()

        paramsMap["distance"] = distance
        paramsMap["cate_ids"] = food
        paramsMap["landmark_ids"] = landmark
        paramsMap["sort_type"] = rank
        paramsMap["keyword"] = searchKey

        // The pair's first value is sent as lat and its second as lng; without a stored location,
        // both keys are sent empty.
        if (location != null) {
            paramsMap["lng"] = location.second
            paramsMap["lat"] = location.first
        } else {
            paramsMap["lng"] = ""
            paramsMap["lat"] = ""
        }

        // is_browse is "1" in browse-history mode and "0" otherwise; a null flag throws, as in
        // addItem.
        when (showBrowseHistory) {
            null -> {
                throw NullPointerException()
            }
            true -> {
                paramsMap["is_browse"] = "1"
            }
            false -> {
                paramsMap["is_browse"] = "0"
            }
        }
        paramsMap["requestType"] = requestType ?: "BusinessListActivity_title_tag"


        // Sends mPage from the base class together with the map built above.
        mPresenter.getList(

            mPage,
            paramsMap

        )

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
