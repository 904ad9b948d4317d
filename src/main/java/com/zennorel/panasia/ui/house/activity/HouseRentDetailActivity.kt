/*
 * Shows the detail screen for one rental listing. onCreate lays the screen out under the status
 * bar, attaches a DelegateAdapter to a VirtualLayoutManager, and asks the presenter to load the
 * listing whose id came in the intent. When the presenter calls getHouseRentDetailFinish with the
 * listing model and its content entity, the activity rebuilds a stack of section adapters and then
 * reloads the web content after a delay. The stored model decides whether the more menu opens, and
 * links tapped in the embedded content open in a separate web screen.
 */
package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.common.adapter.SimpleDividerAdapter
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.ui.house.adapter.HouseCommunityTitleInfoAdapter
import com.zennorel.panasia.ui.house.adapter.HouseDetailParamAdapter
import com.zennorel.panasia.ui.house.adapter.HouseDetailWebViewAdapter
import com.zennorel.panasia.ui.house.adapter.HouseNearMapAdapter
import com.zennorel.panasia.ui.house.adapter.HouseRacilitiesAdapter
import com.zennorel.panasia.ui.house.adapter.RentHouseDetailBannerAdapter
import com.zennorel.panasia.ui.house.contract.HouseRentDetailContract
import com.zennorel.panasia.ui.house.model.RentHouseDetailModel
import com.zennorel.panasia.ui.house.presenter.HouseRentDetailPresenter
import com.zennorel.panasia.utils.Utils
import com.zennorel.panasia.view.StateView
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.android.gms.maps.model.LatLng
import java.util.LinkedList

@LayoutRes(R.layout.activity_rent_house_detail_layout)
@Presenter(HouseRentDetailPresenter::class)
class HouseRentDetailActivity :
    PanasiaBaseMvpActivity<HouseRentDetailContract.View, HouseRentDetailContract.Presenter>(),
    HouseRentDetailContract.View {


    /**
     * Assigned in initAdapter, which onCreate runs before requesting the detail, so the result
     * callback can use it.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Replaced on every load; the delayed reload reads this field when it fires, so it reaches
     * whichever instance is current at that moment.
     */
    var mNewsDetailWebviewAdapter: HouseDetailWebViewAdapter? = null
    var mStateView: StateView? = null
    /**
     * Null until the first load finishes; the more button returns early while it is null, which
     * keeps the non-null assertions in onNewsEmail from failing.
     */
    private var model: RentHouseDetailModel? = null
    /**
     * The order of this list is the on-screen order of the sections; it is cleared and refilled on
     * each load.
     */
    private val adapters: LinkedList<DelegateAdapter.Adapter<*>> = LinkedList()
    private val vlayout by lazy { VirtualLayoutManager(this) }
    /**
     * Shared between the RecyclerView and the banner adapter, so both take views from the same
     * pool.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Listing id read from the intent; it is also the id passed along when a report is filed.
     */
    private var id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The immersive bar lets content draw under the status bar, so fixStatusBar must then push
        // the header controls down.
        UltimateBar.newImmersionBuilder().build(this).apply()
        setStatusBarDarkFont(true)
        fixStatusBar()
        // Must come before loadDetail, because the load result writes into delegateAdapter.
        initAdapter()
        id = intent.getStringExtra(HOUSE_MODEL_ID)
        mPresenter.loadDetail(id)
        initListener()
    }

    /**
     * Shifts the header buttons below the status bar and grows the header background to cover it.
     * For example, with a 24px status bar and a 48px-high bar_bg, both buttons get a top margin of
     * 24 and bar_bg becomes 72. The casts require both buttons to sit in a RelativeLayout.
     */
    private fun fixStatusBar() {
        val back = findViewById<ImageView>(R.id.iv_back)
        val params = back.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = Utils.getStatusBarHeight(this)
        val more = findViewById<ImageView>(R.id.iv_more)
        val moreParams = more.layoutParams as RelativeLayout.LayoutParams
        moreParams.topMargin = Utils.getStatusBarHeight(this)
        val bg = findViewById<View>(R.id.bar_bg)
        // Adds to the current height rather than setting it, so the result depends on the height
        // from the layout.
        bg.layoutParams.height = Utils.getStatusBarHeight(this) + bg.layoutParams.height
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            // The menu cannot open until a listing has loaded, because both of its actions need
            // the listing data.
            if (model == null) {
                return@setOnClickListener
            }
            ActionBarPopMenu(this).addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
                .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
                .refreshItems()
                .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                    override fun onMenuClick(item: MenuItem) {
                        // These cases match the ids 0 and 1 given to addItemByRes above.
                        when (item.id) {
                            1 -> NewsComplaintActivity.start(this@HouseRentDetailActivity, id, ComplaintType.SECONDHAND_CAR)
                            0 -> onNewsEmail()
                        }
                    }
                }).showWithOffset(it, 0)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Prevents finish from running again on a screen that is already closing.
            if (!isFinishing) {
                finish()
            }
        }
    }


    /**
     * Puts the listing title and its copy URL into a send intent and lets the user pick the target
     * app. It assumes model is non-null, which the click handler checks first.
     */
    private fun onNewsEmail() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "plain/text"
            putExtra(Intent.EXTRA_SUBJECT, model!!.title)
            putExtra(Intent.EXTRA_TEXT, model!!.copyUrl)
        }
        startActivity(Intent.createChooser(intent, getString4(R.string.send_email_hint)))
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_detail).layoutManager = vlayout
        findViewById<RecyclerView>(R.id.rv_detail).setRecycledViewPool(viewPool)
        // Keeps up to 20 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        findViewById<RecyclerView>(R.id.rv_detail).adapter = delegateAdapter
    }

    /**
     * Rebuilds every section on each call. Both the local list and the delegate adapter are
     * cleared first, so a repeated load replaces the sections instead of adding a second copy.
     */
    override fun getHouseRentDetailFinish(model: Pair<RentHouseDetailModel, NewsDetailEntity>) {
        this.model = model.first
        adapters.clear()
        delegateAdapter.clear()
        val bannerImgs = model.first.bannerImg
        adapters.add(RentHouseDetailBannerAdapter(this, bannerImgs, viewPool) { _, _ ->})
        val infoAdapter = HouseCommunityTitleInfoAdapter(
            this,
            model.first.title,
            model.first.createTime.toString(),
            model.first.contactPhoneCode,
            model.first.contactPhone,
            model.first.contactEmail
        )
        adapters.add(infoAdapter)
        adapters.add(SimpleDividerAdapter(this))
        val items: MutableList<Pair<String, String>> = mutableListOf()

        // Rent and area fall back to hint strings when they are zero or negative; for example,
        // monthlyRent 0 shows house_emtpy_face_hint instead of monthlyRentStr.
        items.add(
            "租金" to
                    if (model.first.monthlyRent > 0) model.first.monthlyRentStr else getString(
                        R.string.house_emtpy_face_hint
                    )
        )
        // For example, rooms 2, livingrooms 1 and toilets 1 give "2室1厅1卫".
        items.add("户型" to "${model.first.rooms}室${model.first.livingrooms}厅${model.first.toilets}卫")
        items.add(
            "面积" to if (model.first.area > 0) model.first.areaStr else getString(
                R.string.house_price_empty_hint
            )
        )
        val paramAdapter = HouseDetailParamAdapter(
            this,
            items
        )
        adapters.add(paramAdapter)

        adapters.add(SimpleCustomDivider(this))
        val nearAdapter =
            HouseNearMapAdapter(
                this, supportFragmentManager, LatLng(
                    model.first.lat.toDouble(),
                    model.first.lng.toDouble()
                ), model.first.address
            )
        adapters.add(nearAdapter)
        adapters.add(SimpleCustomDivider(this))

        // Each load gets a WebView adapter of its own in the rebuilt list: the list was cleared
        // above, and a re-added adapter would bind its new row only once, leaving it blank.
        mNewsDetailWebviewAdapter = HouseDetailWebViewAdapter(
            this,
            model.second.content,
            mWebViewListener
        )
        adapters.add(mNewsDetailWebviewAdapter!!)
        adapters.add(SimpleCustomDivider(this))
        val racilitiesAdapter = HouseRacilitiesAdapter(this, getFilterList(model.first))
        adapters.add(racilitiesAdapter)
        // The delegate adapter takes its sections from the list, and notifyDataSetChanged redraws
        // the whole RecyclerView.
        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()
        // Reloads the web content 1000 ms later; the safe call skips the reload if the field is
        // null when the timer fires.
        delayFunc(1000) {
            mNewsDetailWebviewAdapter?.reloadContent()
        }
    }

    /**
     * Joins the comma-separated furniture and others strings, adds the hardcover tag when
     * decoreation is 2, and keeps only recognised tags. An empty string splits into one "" entry,
     * which no tag matches, so it is dropped. A tag that appears in both strings is kept twice.
     */
    private fun getFilterList(rentHouseDetailModel: RentHouseDetailModel): List<String> {
        val items = mutableListOf<String>()
        val retuenItems = mutableListOf<String>()
        items.addAll(rentHouseDetailModel.furniture.split(","))
        items.addAll(rentHouseDetailModel.others.split(","))
        if (rentHouseDetailModel.decoreation == 2) {
            items.add(RentHouseDetailModel.HARDCOVER_TAG)
        }
        items.forEach {
            if (isAddRacilities(it)) {
                retuenItems.add(it)
            }
        }
        return retuenItems
    }

    // Only the known facility tags are shown
    private fun isAddRacilities(s: String): Boolean {
        return s == RentHouseDetailModel.HARDCOVER_TAG || s == RentHouseDetailModel.AIR_CONDITION_TAG
                || s == RentHouseDetailModel.BALCONY_TAG || s == RentHouseDetailModel.PET_TAG || s == RentHouseDetailModel.TV_TAG
                || s == RentHouseDetailModel.WIFI_TAG
    }

    private fun getHouseType(decoreation: Int): String {
        return when (decoreation) {
            0 -> "毛胚"
            1 -> "简装"
            2 -> "精装"
            3 -> "豪华装修"
            else -> "超豪華裝"
        }
    }

    /**
     * Handed to each new web content adapter, so events from the embedded page arrive here.
     */
    val mWebViewListener = object : WebViewListener() {
        override fun onProgressComplete() {
            super.onProgressComplete()
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Only http and https links open in WebViewActivity; any other scheme is ignored.
            // Returning true for every URL keeps the embedded WebView from navigating itself.
            val scheme = Uri.parse(url).scheme
            if ("http" == scheme || "https" == scheme) {
                WebViewActivity.start(this@HouseRentDetailActivity, url, null)
            }
            return true
        }

        override fun onLoadError() {
            // Does nothing while mStateView is null.
            mStateView?.showRetry()
        }

        override fun onPageLoadStart() {}
        override fun onPageLoadFinish() {}
    }


    companion object{

        /**
         * The intent extra key shared by start and onCreate.
         */
        const val HOUSE_MODEL_ID = "house_model_id"

        /**
         * Puts the listing id into the intent under HOUSE_MODEL_ID, which onCreate reads back
         * before it loads the listing.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, HouseRentDetailActivity::class.java)
            intent.putExtra(HOUSE_MODEL_ID, id)
            context.startActivity(intent)
        }
    }
}
