/*
 * Lets the user choose which countries' news to filter on, using a grid of place channels and a
 * separate button for the country found from the device location. Selections live in a mutable
 * list of short names that starts from ChannelManager's saved filter countries. A location fix
 * goes to the presenter for a country code, and getCountryCodeSuc puts the matching channel on the
 * location button and fills the grid with the others. Confirming saves and posts the list, and
 * reverting posts an empty string; postFilterCountrySuc then closes the screen. A two-page guide
 * shows until it is dismissed once.
 */
package com.zennorel.panasia.ui.news_v2.activity

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news_v2.adapter.CountryCodeAdapter
import com.zennorel.panasia.ui.news_v2.contract.NewsContract
import com.zennorel.panasia.ui.news_v2.mvp.NewsCountryFilterPresenterImpl
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter

@LayoutRes(R.layout.activity_filter_place)
@Presenter(NewsCountryFilterPresenterImpl::class)
class FilterCountryActivity :
        PanasiaBaseMvpActivity<NewsContract.NewsCountryFilterView, NewsContract.NewsCountryFilterPresenter>(),
        NewsContract.NewsCountryFilterView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in onCreate before getLocation and initView, because both can lead to code that
     * reads it.
     */
    private lateinit var mAdapter: CountryCodeAdapter
    /**
     * Stays null until getCountryCodeSuc finds a channel whose en_short_name equals the code;
     * while it is null, tapping the location button does nothing.
     */
    private var locationChannel: ChannelListBean? = null

    /**
     * Used both as the SPUtils key for the first-visit flag and as the guide label.
     */
    private val FILTER_COUNTRY_TAG = "filter_country_tag"
    /**
     * A separate list filled from ChannelManager on first access, so toggles change only this list
     * until sureFilter saves it; the same instance is handed to CountryCodeAdapter.
     */
    private val mFilterCountry: ArrayList<String> by lazy {
        val countryList = ArrayList<String>()
        countryList.addAll(ChannelManager.instance.getFilterCountries())
        countryList
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, FilterCountryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun postFilterCountrySuc() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to mFilterCountry happens here, which creates the list.
        mAdapter = CountryCodeAdapter(mFilterCountry)
        // A failed lookup leads to getCountryCodeSuc, which calls mAdapter.setNewData, so the
        // adapter must already exist.
        getLocation()
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<RoundedButton>(R.id.rb_cur_location).setOnClickListener {
            clickLocationBt()
        }
        findViewById<RoundedButton>(R.id.rb_revert).setOnClickListener {
            cancelFilter()
        }
        findViewById<RoundedButton>(R.id.rb_sure).setOnClickListener {
            sureFilter()
        }
        // Tapping the location text starts detection again.
        findViewById<TextView>(R.id.tv_location).setOnClickListener {
            getLocation()
        }
    }

    /**
     * Adds or removes the located country's short name, then recolors the button; skipped entirely
     * while locationChannel is null.
     */
    private fun clickLocationBt() {
        locationChannel?.apply {
            if (mFilterCountry.contains(locationChannel!!.en_short_name)) {
                mFilterCountry.remove(locationChannel!!.en_short_name)
            } else {
                mFilterCountry.add(locationChannel!!.en_short_name)
            }
            updateLocationStatus()
        }
    }

    /**
     * Expects locationChannel to be set: its callers check it first or assign it just before. Only
     * the text color changes with selection, and the background color is the same in both
     * branches.
     */
    private fun updateLocationStatus() {
        if (mFilterCountry.contains(locationChannel!!.en_short_name)) {
            findViewById<RoundedButton>(R.id.rb_cur_location)?.setColors(
                    ContextCompat.getColor(
                            this,
                            R.color.color_0D416ba9
                    ), ContextCompat.getColor(this, R.color.filter_country_text_color_select)
            )
        } else {
            findViewById<RoundedButton>(R.id.rb_cur_location)?.setColors(
                    ContextCompat.getColor(
                            this,
                            R.color.color_0D416ba9
                    ), ContextCompat.getColor(this, R.color.filter_country_text_color)
            )
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = GridLayoutManager(this@FilterCountryActivity, 3)
        }
        findViewById<RecyclerView>(R.id.rv_list).apply {
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener(this)

        // Defaults to true, so the guide shows until onRemoved stores false.
        if (SPUtils.getInstance().getBoolean(FILTER_COUNTRY_TAG, true)) {
            showGuideView()
        }

    }

    /**
     * Page one has a skip icon that removes the guide, which fires onRemoved just as finishing it
     * does.
     */
    private fun showGuideView() {
        NewbieGuide.with(this)
                .setLabel(FILTER_COUNTRY_TAG)
                .anchor(findViewById<ConstraintLayout>(R.id.cl_root))
                .addGuidePage(
                        GuidePage.newInstance().setLayoutRes(R.layout.page_filter_area_guide)
                                .setOnLayoutInflatedListener { view, controller ->
                                    view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener {
                                        controller.remove()
                                    }
                                }
                ).addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.page_filter_country_unselect_guide))
                .setOnGuideChangedListener(object :OnGuideChangedListener{
                    override fun onShowed(controller: Controller?) {
                        LogUtils.d("red_wall_showGuideView", "onShowed")
                    }

                    // the guide is shown only once
                    override fun onRemoved(controller: Controller?) {
                        SPUtils.getInstance().put(FILTER_COUNTRY_TAG,false)
                    }
                })
                .setOnPageChangedListener {
                    LogUtils.d("red_wall_showGuideView", "setOnPageChangedListener")
                }
                .show()
    }

    /**
     * For example, with channels A, B and C and a code equal to B's en_short_name, the button
     * shows B's name, locationChannel becomes B and the grid gets [A, C]. If nothing matches, the
     * grid gets every channel and the button is left unchanged.
     */
    override fun getCountryCodeSuc(code: String) {
        // the located country goes to the button, all others stay in the list
        val tempList = ChannelManager.instance.mPlaceChannels.filter { channelBean ->
            if (code == channelBean.en_short_name) {
                findViewById<RoundedButton>(R.id.rb_cur_location).text = channelBean.name
                locationChannel = channelBean
                updateLocationStatus()
                return@filter false
            } else {
                return@filter true
            }
        }
        mAdapter.setNewData(tempList)
    }

    /**
     * Saves first, because the posted string comes from ChannelManager's joined saved list, not
     * from mFilterCountry.
     */
    private fun sureFilter() {
        ChannelManager.instance.saveFilterCountries(mFilterCountry)
        mPresenter.postFilterCountry(ChannelManager.instance.joinFilterCountries())
    }

    private fun cancelFilter() {
        // Posts an empty filter without saving mFilterCountry, so the stored list in
        // ChannelManager is not changed here.
        mPresenter.postFilterCountry("")
    }

    /**
     * Toggles the tapped country's short name and redraws only that cell; a null item from getItem
     * changes nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val channelBean = mAdapter.getItem(position)
        channelBean?.apply {
            if (mFilterCountry.contains(en_short_name)) {
                mFilterCountry.remove(en_short_name)
            } else {
                mFilterCountry.add(en_short_name)
            }
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Passes longitude first, then latitude, both as decimal strings.
     */
    override fun getLocationSuc(location: Location) {
        mPresenter.getCountryCode(
                location.longitude.toString(),
                location.latitude.toString()
        )
    }

    // Without a cached fix, getLocation waits for one GPS update, delivered here.
    override fun locationChanged(location: Location?) {
        location?.let { getLocationSuc(it) }
    }

    /**
     * When location fails, the country code from newsHelper takes the place of the detected one.
     */
    override fun getLocationError() {
        getCountryCodeSuc(newsHelper.getCountryCode())
    }

}
