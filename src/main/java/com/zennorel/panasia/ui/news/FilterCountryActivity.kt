/*
 * Lets the user pick which countries to filter news channels by and saves that choice through
 * ChannelManager and the presenter. On creation it deep-copies the manager's place channels, marks
 * the ones already saved as filters, and starts a location lookup. The located country, if any, is
 * moved out of the grid into its own toggle button. sureFilter then gathers the selected short
 * names from the grid and that button. Success from the presenter closes the screen.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.news.adapter.CountryCodeAdapter
import com.zennorel.panasia.ui.news.contract.FilterCountryContract
import com.zennorel.panasia.ui.news.contract.impl.FilterCountryImpl
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_filter_place.*

/**
 * 过滤国家列表
 */
@LayoutRes(R.layout.activity_filter_place)
@Presenter(FilterCountryImpl::class)
class FilterCountryActivity : PanasiaBaseMvpActivity<FilterCountryContract.View, FilterCountryContract.Presenter>(), LocationListener, FilterCountryContract.View, BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FilterCountryActivity::class.java))
        }
    }

    // Reached after postFilterCountry succeeds, from both sureFilter and cancelFilter, so either
    // button ends by closing the screen.
    override fun postFilterCountrySuc() {
        finish()
    }

    private val mAdapter by lazy { CountryCodeAdapter() }
    // Serves both as the guide's label and as the SPUtils key that records the guide was
    // dismissed.
    private val FILTER_COUNTRY_TAG = "filter_country_tag"


    // initData must run first: it fills placeChannels and hotChannels, which the location
    // callbacks read and hand to the adapter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()

    }

    // The deep copy lets on-screen toggles change only local beans until sureFilter saves.
    // hotChannels is a shallow copy holding the same bean objects, so selections that
    // initFilterStatus makes on placeChannels show up in the grid too.
    private fun initData() {
        placeChannels = deepCopy(ChannelManager.instance.mPlaceChannels)
        hotChannels = ArrayList(placeChannels!!)
        initFilterStatus()
        getLocation()
    }

    private fun initListener() {
        rb_cur_location.setOnClickListener { clickLocationBt() }

        rb_revert.setOnClickListener { cancelFilter() }

        rb_sure.setOnClickListener { sureFilter() }

        tv_location.setOnClickListener { getLocation() }
    }

    // Does nothing until getCountryCodeSuc has matched a located country.
    private fun clickLocationBt() {
        if (locationChannel != null) {
            locationChannel!!.isSelect = !locationChannel!!.isSelect
            updateLocationStatus()
        }
    }

    // Expects locationChannel to be non-null. Both callers ensure this, clickLocationBt by
    // checking and getCountryCodeSuc by assigning it first.
    private fun updateLocationStatus() {
        if (locationChannel!!.isSelect) {
            rb_cur_location.setFillTextColor(ContextCompat.getColor(this, R.color.filter_country_text_color_select))
            rb_cur_location.setBackgroundResource(R.drawable.bg_filter_country)
        } else {
            rb_cur_location?.setColors(ContextCompat.getColor(this, R.color.color_0D416ba9), ContextCompat.getColor(this, R.color.filter_country_text_color))
        }
    }

    // Clones each bean so changes to isSelect here never reach ChannelManager's list.
    private fun deepCopy(list: ArrayList<ChannelListBean>): ArrayList<ChannelListBean> {
        val copies = ArrayList<ChannelListBean>()
        for (bean in list) {
            copies.add(bean.clone())
        }
        return copies
    }

    /**
     * 初始化状态
     */
    private fun initFilterStatus() {
        // Marks every bean whose non-empty en_short_name equals a saved filter name. For example,
        // saved ["JP", "TH"] selects those two beans, and unmatched names change nothing.
        if (ChannelManager.instance.getFilterCountries().isNotEmpty()) {
            for (name in ChannelManager.instance.getFilterCountries()) {
                LogUtils.d("red_wall_channel", "filter_channel---name:$name}")
                placeChannels?.forEach { bean ->
                    if (!TextUtils.isEmpty(bean.en_short_name)) {
                        if (name == bean.en_short_name) {
                            bean.isSelect = true
                            LogUtils.d("red_wall_channel", "filter_channel---name_suc:${bean.name}---select;${bean.isSelect}")
                        }
                    }
                }
            }
        }

    }

    private fun initView() {
        // Shows the country grid in three columns.
        rv_list.layoutManager = GridLayoutManager(this, 3)
        rv_list.adapter = mAdapter
        mAdapter.onItemClickListener = this
        // Defaults to true, so the guide shows until onRemoved stores false.
        if (SPUtils.getInstance().getBoolean(FILTER_COUNTRY_TAG, true)) {
            showGuideView()
        }
    }

    private fun showGuideView() {
        NewbieGuide.with(this)
                .setLabel(FILTER_COUNTRY_TAG)
                .anchor(cl_root)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.page_filter_area_guide, *intArrayOf())
                        .setOnLayoutInflatedListener(OnLayoutInflatedListener { view, controller ->
                            view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener {
                                // Removing the guide from the first page's skip icon also triggers
                                // onRemoved, so skipping counts as seeing it.
                                controller.remove()
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.page_filter_country_unselect_guide, *intArrayOf())
                )
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onRemoved(controller: Controller?) {
                        SPUtils.getInstance().put(FILTER_COUNTRY_TAG, false)
                    }

                    override fun onShowed(controller: Controller?) {
                        LogUtils.d("red_wall_showGuideView", "onShowed")
                    }
                })
                .setOnPageChangedListener(OnPageChangedListener { LogUtils.d("red_wall_showGuideView", "setOnPageChangedListener") })
                .show()
    }

    // The grid's data, which is also the adapter's list. It holds placeChannels' beans minus the
    // located one.
    private var hotChannels: ArrayList<ChannelListBean>? = null
    private var placeChannels: ArrayList<ChannelListBean>? = null
    private var locationChannel: ChannelListBean? = null
    // Stores a clone of the matching bean, so toggling the location button changes only
    // locationChannel; the bean is then dropped from hotChannels, so one country is never counted
    // twice in sureFilter. With no match the grid lists every country.
    override fun getCountryCodeSuc(code: String) {
        placeChannels?.forEach { bean ->
            if (!TextUtils.isEmpty(bean.en_short_name) && bean.en_short_name == code) {
                rb_cur_location.text = bean.name
                locationChannel = bean.clone()
                // Removal goes by the bean itself from a separate list, so iterating placeChannels
                // is unaffected.
                hotChannels?.remove(bean)
                updateLocationStatus()
            }
        }
        //更新列表
        mAdapter.setNewData(hotChannels)
    }

    /**
     * 筛选确认
     */
    private fun sureFilter() {
        // Grid selections come first, then the location button. For example, JP picked in the grid
        // and TH on the button gives ["JP", "TH"].
        val list = ArrayList<String>()
        if (hotChannels != null) {
            for (bean in hotChannels!!) {
                if (bean.isSelect)
                    list.add(bean.en_short_name)
            }
        }
        if (locationChannel != null && locationChannel!!.isSelect) {
            list.add(locationChannel!!.en_short_name)
        }
        ChannelManager.instance.saveFilterCountries(list)
        // The list is saved locally before the joined string is posted, so the manager holds the
        // new filter even before the presenter answers.
        mPresenter.postFilterCountry(ChannelManager.instance.joinFilterCountries())

    }

    /**
     * 取消筛选
     */
    private fun cancelFilter() {
        // Clears selection on the manager's own beans, not on this screen's copies, then posts an
        // empty filter.
        for (bean in ChannelManager.instance.mPlaceChannels) {
            bean.isSelect = false
        }
        ChannelManager.instance.clearFilterCountries()
        mPresenter.postFilterCountry("")

    }

    override fun onLocationChanged(location: Location?) {
        // Sends longitude first, then latitude, both as strings.
        mPresenter.getCountryCode(location?.longitude.toString(), location?.latitude.toString())
    }

    // The fix that getLocation's single update brings when no cached fix was at hand.
    override fun locationChanged(location: Location?) {
        onLocationChanged(location)
    }

    // Provider and status events are ignored; only fixes drive the lookup.
    override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
    }

    override fun onProviderEnabled(s: String?) {
    }

    override fun onProviderDisabled(s: String?) {
    }

    // Toggles the tapped bean in place. Index i addresses hotChannels directly because the adapter
    // was given that list. notifyItemChanged redraws only that cell.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val bean = mAdapter.getItem(i)
        if (bean != null) {
            bean.isSelect = !bean.isSelect
            hotChannels?.set(i, bean)
        }
        mAdapter.notifyItemChanged(i)
    }

    override fun getLocationError() {
        // Without a fix, the stored device country code goes through the same matching as a
        // located one.
        val country = SPUtils.getInstance().getString("sp_device_country_code")
        getCountryCodeSuc(country)
    }

    override fun getLocationSuc(location: Location) {
        // Follows the same path as onLocationChanged.
        mPresenter.getCountryCode(location.longitude.toString(), location.latitude.toString())
    }
}
