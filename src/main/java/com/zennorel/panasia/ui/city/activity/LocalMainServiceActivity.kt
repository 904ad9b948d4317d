/*
 * Hosts a tabbed pager of local service lists (food, attractions and hotels) and lets the user
 * pick the area whose services the tabs show. At start it opens the tab named in the launching
 * intent, restores the saved area id and requests the country list from the presenter.
 * getCountryListFinish either applies the saved area without asking or shows an area dialog. A
 * choice made in the dialog comes back through onChannelChange, which saves it and pushes the new
 * id to every fragment.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.adapter.LocalMainServicePageAdapter
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.fragment.LocalMainServiceFragment
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.contract.ChooseCountryContract
import com.zennorel.panasia.ui.me.contract.impl.ChooseCountryImpl
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.utils.SPUtils
import kotlinx.android.synthetic.main.activity_local_main_service_layout.*

@LayoutRes(R.layout.activity_local_main_service_layout)
@Presenter(ChooseCountryImpl::class)
class LocalMainServiceActivity :
    PanasiaBaseMvpActivity<ChooseCountryContract.View, ChooseCountryContract.Presenter>(),
    ChooseCountryContract.View, AllAreaDialog.OnChannelChangeListener {


    // Pager fragments in tab order; the same list receives every area change.
    val list = mutableListOf<LocalMainServiceFragment>()
    private lateinit var localMainServicePageAdapter: LocalMainServicePageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        list.add(LocalMainServiceFragment.newInstance(LocalServiceTypeEnum.FOOD.type))
        list.add(LocalMainServiceFragment.newInstance(LocalServiceTypeEnum.ATTRACTIONS.type))
        list.add(LocalMainServiceFragment.newInstance(LocalServiceTypeEnum.HOTEL.type))
        localMainServicePageAdapter = LocalMainServicePageAdapter(supportFragmentManager, list)
        vp_local_service.adapter = localMainServicePageAdapter
        vp_local_service.offscreenPageLimit = 4
        tab_loc.setIndicatorWidth(20)
        tab_loc.setupWithViewPager(vp_local_service)
        //跳转到 对应的 tab
        val bundle = intent.getBundleExtra("activity_bundle")
        // With no bundle the pager stays on its first page; a missing type value is read as 0
        // before conversion.
        bundle?.let {
            val typeExtra = it.getInt(CHANNEL_TYPE, 0)
            val type = LocalServiceTypeEnum.typeConvertEnum(typeExtra)
            vp_local_service.currentItem = when (type) {
                LocalServiceTypeEnum.FOOD -> {
                    0
                }
                LocalServiceTypeEnum.ATTRACTIONS -> {
                    1
                }
                LocalServiceTypeEnum.TRAVEL -> {
                    2
                }
                LocalServiceTypeEnum.HOTEL -> {
                    3
                }
            }
        }
        //切换区域
        toolbar_title?.setOnClickListener {
            // Clicking the title reloads the countries; because the title is no longer blank by
            // then, the result opens the area dialog.
            loading()
            mPresenter.getCountryList()
        }

        // Saved area id from the last dialog choice, or a fixed default when none has been saved.
        channelId = SPUtils.getInt(this, "sp_local_service", 4575)
        mPresenter.getCountryList()
    }

    companion object {
        const val CHANNEL_TYPE = "channel_type"
    }

    private var channelList: ChannelListBean? = null
    private var channelId = 0
    override fun getAreaListFinish(areaInfoModel: ResultBean<BaseListBean<AreaInfoModel>>) {

    }

    override fun getCountryListFinish(countryInfoModel: ResultBean<BaseListBean<CountryInfoBean>>) {
        unloading()
        // Every country becomes a dialog entry with the same name and id.
        val mutableListOf = countryInfoModel.data.list.map {
            ChannelListBean().also { channel ->
                channel.name = it.name
                channel.id = it.id
            }
        }
        // Matches the saved id against the returned countries; with no match, channelList becomes
        // null and the dialog below is shown.
        val firstOrNull = countryInfoModel.data.list.firstOrNull { it.id == channelId }
        channelList = firstOrNull?.run {
            ChannelListBean().also {
                it.name = firstOrNull.name
                it.id = firstOrNull.id
            }
        }
        //区域已经选择了
        if (title.isNullOrBlank() && channelList != null) {
            // This path runs when the title is still empty, as set in onCreate, and the saved area
            // exists: the area becomes the title and its id is sent to each fragment without a
            // dialog.
            channelList?.let {
                title = it.name
                list.forEach { fragment ->
                    fragment.updateData(it.id, null)
                }
            }
            return
        }

        val allAreaDialog = AllAreaDialog(this)
        // The current area, if there is one, is passed as the preselected channel; the list is
        // empty when none matched.
        allAreaDialog.setChannels(mutableListOf, listOfNotNull(channelList)).setChannelChangeListener(this).show()
    }

    override fun onChannelChange(channel: ChannelListBean) {
        channelList = channel
        channelId = channel.id
        // Saving the id lets the next launch restore this area through the path that skips the
        // dialog.
        SPUtils.put(this, "sp_local_service", channel.id)
        title = channel.name

        list.forEach {
            it.updateData(channel.id, null)
        }
    }
}
