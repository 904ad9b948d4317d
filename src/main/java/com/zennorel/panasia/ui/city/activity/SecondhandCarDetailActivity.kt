/*
 * Shows one secondhand car's details as a single vertical list built from many section adapters.
 * onCreate sets up the immersive status bar and the shared VirtualLayoutManager and
 * DelegateAdapter. It then reads the car id from the "activity_bundle" extra and asks the
 * presenter for the detail. getSecondhandCarDetailFinish is the presenter's callback, and it
 * rebuilds every section from the returned pair of detail and nearby-service data. The stored
 * model gates the more-menu: its share entry reads the model, so the menu does nothing until the
 * first result arrives.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.adapter.CarDetailParamAdapter
import com.zennorel.panasia.ui.city.adapter.CarOwnerInfoAdapter
import com.zennorel.panasia.ui.city.adapter.CarServiceSecondhandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarMoreConditionAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.SecondhandCarDetailBannerAdapter
import com.zennorel.panasia.ui.city.adapter.SecondhandCarTitleInfoAdapter
import com.zennorel.panasia.ui.city.adapter.SimpleImagesAdapter
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.SecondhandCarDetailContract
import com.zennorel.panasia.ui.city.mvp.SecondhandCarDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarDetailModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandDetailRecom
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.ui.main.activity.WebActivity
import com.zennorel.panasia.utils.Utils
import com.github.zackratos.ultimatebar.UltimateBar
import kotlinx.android.synthetic.main.activity_second_hand_car_detail_layout.*
import java.util.LinkedList

@LayoutRes(R.layout.activity_second_hand_car_detail_layout)
@Presenter(SecondhandCarDetailPresenterImpl::class)
class SecondhandCarDetailActivity : PanasiaBaseMvpActivity<SecondhandCarDetailContract.View
        , SecondhandCarDetailContract.Presenter>(), SecondhandCarDetailContract.View {

    // Created in initAdapter, which onCreate runs before any presenter request, so the finish
    // callback can always use it.
    private lateinit var delegateAdapter: DelegateAdapter
    // Stays 0 when the intent carries no bundle, and is also passed as text to the complaint
    // screen.
    private var id = 0
    private var model: SecondhandCarDetailModel? = null

    // Refilled from empty on each result, so a repeated callback replaces the sections instead of
    // appending to them.
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    // Set on rv_detail and also handed to the banner adapter.
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UltimateBar.newImmersionBuilder().build(this).apply()
        setStatusBarDarkFont(true)
        fixStatusBar()
        initAdapter()

        // Without the bundle no request is sent, so the loading indicator never starts and the
        // list stays empty.
        intent.getBundleExtra("activity_bundle")?.let {
            id = it.getInt(CAR_MODEL_ID)
            loading()
            mPresenter.getSecondhandCarDetail(id)
        }

        initListener()
    }

    // The back and more icons are pushed down by the status bar height, and the bar background
    // grows by the same amount, because the immersion bar lets content draw under the status bar.
    private fun fixStatusBar() {
        (iv_back.layoutParams as RelativeLayout.LayoutParams).topMargin = Utils.getStatusBarHeight(this)
        (iv_more.layoutParams as RelativeLayout.LayoutParams).topMargin = Utils.getStatusBarHeight(this)
        bar_bg.layoutParams.height += Utils.getStatusBarHeight(this)
    }

    private fun initListener() {
        iv_more.setOnClickListener { iv: View ->

            if (model == null) return@setOnClickListener

            val actionBar: ActionBarPopMenu = ActionBarPopMenu(this)
                    .addItemByRes(0, R.string.news_detail_share,
                            R.drawable.ic_detail_share)
                    .addItemByRes(1, R.string.news_detail_report,
                            R.drawable.ic_detail_report)
                    .refreshItems()
                    .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                        override fun onMenuClick(item: MenuItem) {
                            // Ids 0 and 1 match the ids given to addItemByRes above.
                            when (item.id) {
                                0 -> onNewsEmail()
                                1 -> NewsComplaintActivity.start(this@SecondhandCarDetailActivity
                                        , id.toString(), ComplaintType.SECONDHAND_CAR)
                            }
                        }
                    })
            actionBar.showWithOffset(iv, 0)
        }

        iv_back.setOnClickListener {
            // Prevents a second finish when the back icon is tapped while the activity is already
            // closing.
            if (!isFinishing) finish()
        }
    }

    private fun onNewsEmail() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "plain/text"
            putExtra(Intent.EXTRA_SUBJECT, model!!.car_info.series_name)
            putExtra(Intent.EXTRA_TEXT, model!!.car_info.copy_url)
        }
        startActivity(Intent.createChooser(intent, getString4(R.string.send_email_hint)))
    }

    private fun initAdapter() {
        rv_detail.layoutManager = vlayout
        rv_detail.setRecycledViewPool(viewPool)
        // Allows up to 20 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_detail.adapter = delegateAdapter
    }

    override fun getSecondhandCarDetailFinish(model: Pair<SecondhandCarDetailModel, SecondhandDetailRecom>) {

        this.model = model.first
        unloading()

        // Both the local list and the delegate are cleared before rebuilding, so each section
        // appears only once.
        adapters.clear()
        delegateAdapter.clear()

        adapters.add(SecondhandCarDetailBannerAdapter(this,
                listOf(model.first.type_info.car_img), viewPool) { _, _ -> })

        adapters.add(SecondhandCarTitleInfoAdapter(this, model.first))

        adapters.add(SimpleCustomDivider(this))

        adapters.add(LocalServiceHeaderAdapter(this, getString4(R.string.car_base_param)))

        // The gearbox value is used as a 1-based index: gearbox 1 picks the first gearbox_type
        // entry, and 0 or a value above the array size throws.
        model.first.let { m ->
            adapters.add(CarDetailParamAdapter(this, mutableListOf(
                    Pair(getString4(R.string.car_base_param1), m.car_info.first_card_time),
                    Pair(getString4(R.string.car_base_param2), m.car_info.mileage),
                    Pair(getString4(R.string.car_base_param3),
                            getStringArray2(R.array.gearbox_type)[m.type_info.gearbox - 1]),
                    Pair(getString4(R.string.car_base_param4), m.car_info.car_colour),
                    Pair(getString4(R.string.car_base_param5), getStringFormat(
                            R.string.car_detail_tranfer_num, m.car_info.transfer_num.toString())),
                    Pair(getString4(R.string.car_base_param6), m.type_info.emission_standard))))
        }

        adapters.add(CityCarMoreConditionAdapter(this, getString4(R.string.car_more_info))
        {
            // The URL is carConfigUrl followed by the series id and then "&type_id=" with the type
            // id; for example, series 12 and type 5 give carConfigUrl + "12&type_id=5".
            WebActivity.start(this,
                    Global.carConfigUrl + model.first.car_info.series_id + "&type_id=" + model.first.type_info.id
                    , false, getString4(R.string.city_car_config_title))
        })

        adapters.add(SimpleCustomDivider(this))

        adapters.add(LocalServiceHeaderAdapter(this, getString4(R.string.car_owner_info)))

        adapters.add(CarOwnerInfoAdapter(this, model.first.car_info))

        adapters.add(SimpleCustomDivider(this))

        adapters.add(LocalServiceHeaderAdapter(this, getString4(R.string.car_real_picture)))

        adapters.add(SimpleImagesAdapter(this, model.first.car_info.car_img))

        adapters.add(SimpleCustomDivider(this))

        adapters.add(LocalServiceHeaderAdapter(this, getString4(R.string.car_near_by_info)))

        adapters.add(CarServiceSecondhandAdapter(this, model.second.list.toMutableList()))

        // The order of the adds above is the top-to-bottom order of sections on screen.
        delegateAdapter.setAdapters(adapters)
    }

    companion object {
        /**
         * Read from the "activity_bundle" bundle extra, not directly from the intent extras.
         */
        const val CAR_MODEL_ID = "car_model_id"
    }
}
