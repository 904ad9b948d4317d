/*
 * Shows one house or land listing as a single scrolling RecyclerView built from vlayout
 * sub-adapters. start opens the screen with a listing id. onCreate sets up the immersive status
 * bar and an empty DelegateAdapter, then asks the presenter to load that id. The presenter answers
 * through getHouseLandDetailFinish, which stores the listing model and rebuilds every section
 * adapter in display order, ending with an HTML body shown in a WebView. The more button in the
 * top bar offers email sharing and a complaint page, and does nothing until that model is stored.
 */
package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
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
import com.zennorel.panasia.ui.house.adapter.HouseBaseInfoSingleParamAdapter
import com.zennorel.panasia.ui.house.adapter.HouseCommunityTitleInfoAdapter
import com.zennorel.panasia.ui.house.adapter.HouseDetailParamAdapter
import com.zennorel.panasia.ui.house.adapter.HouseDetailWebViewAdapter
import com.zennorel.panasia.ui.house.adapter.HouseNearMapAdapter
import com.zennorel.panasia.ui.house.adapter.RentHouseDetailBannerAdapter
import com.zennorel.panasia.ui.house.contract.HouseLandDetailContract
import com.zennorel.panasia.ui.house.model.HouseLandDetailModel
import com.zennorel.panasia.ui.house.presenter.HouseLandDetailPresenter
import com.zennorel.panasia.utils.DateUtils
import com.zennorel.panasia.utils.Utils
import com.zennorel.panasia.view.StateView
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.android.gms.maps.model.LatLng

import kotlinx.android.synthetic.main.activity_rent_house_detail_layout.*

import java.util.LinkedList

@LayoutRes(R.layout.activity_rent_house_detail_layout)
@Presenter(HouseLandDetailPresenter::class)
class HouseLandDetailActivity : PanasiaBaseMvpActivity<HouseLandDetailContract.View, HouseLandDetailContract.Presenter>(), HouseLandDetailContract.View {

    companion object {
        const val HOUSE_MODEL_ID = "house_model_id"

        /**
         * Puts the listing id under HOUSE_MODEL_ID, the only key onCreate reads. Opening this
         * activity without that extra makes the !! in onCreate throw a NullPointerException.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, HouseLandDetailActivity::class.java)
            intent.putExtra(HOUSE_MODEL_ID, id)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the first load result arrives. The more-button handler checks it before
     * onNewsEmail dereferences it with !!.
     */
    private var model: HouseLandDetailModel? = null
    /**
     * Holds the section adapters in screen order. It is cleared and refilled for each load result
     * before being handed to delegateAdapter.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Assigned in initAdapter, which onCreate runs before loadDetail, so the result callback finds
     * it initialised.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    /**
     * Shared by rv_detail and the banner adapter, so both recycle views from one pool.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    var mNewsDetailWebviewAdapter: HouseDetailWebViewAdapter? = null
    var mStateView: StateView? = null


    /**
     * onCreate replaces this with the intent extra. It is passed to the complaint page as the
     * listing id.
     */
    private var id: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBar.newImmersionBuilder().build(this).apply()
        setStatusBarDarkFont(true)
        fixStatusBar()
        // initAdapter has to run before loadDetail because getHouseLandDetailFinish uses
        // delegateAdapter.
        initAdapter()
        id = intent.getStringExtra(HOUSE_MODEL_ID)!!
        mPresenter.loadDetail(id)
        initListener()
    }

    /**
     * Receives callbacks from the body WebView. Only a load error and link clicks have any effect
     * here.
     */
    val mWebViewListener = object : WebViewListener() {
        override fun onPageLoadStart() {

        }

        override fun onPageLoadFinish() {

        }

        // Shows the retry state only when mStateView has been set. The safe call skips it while
        // the field is null.
        override fun onLoadError() {
            mStateView?.showRetry()
        }

        override fun onProgressComplete() {
            super.onProgressComplete()
        }

        // Always returns true, so the embedded WebView never follows a link itself. A link with
        // scheme http or https opens in WebViewActivity. A link with any other scheme, such as
        // mailto, is dropped.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "https", "http" -> {
                    WebViewActivity.start(this@HouseLandDetailActivity, url, null)
                }
            }
            return true
        }
    }

    /**
     * Adds the status-bar height to the top margins of the back and more icons and to the height
     * of bar_bg, so the bar clears the immersive status bar. The += is cumulative, so this must
     * run only once, as it does from onCreate. For example, a 48-pixel bar_bg under a 24-pixel
     * status bar becomes 72 pixels.
     */
    private fun fixStatusBar() {
        val backParams = iv_back.layoutParams as RelativeLayout.LayoutParams
        backParams.topMargin = Utils.getStatusBarHeight(this)
        val moreParams = iv_more.layoutParams as RelativeLayout.LayoutParams
        moreParams.topMargin = Utils.getStatusBarHeight(this)
        val layoutParams = bar_bg.layoutParams
        layoutParams.height += Utils.getStatusBarHeight(this)
    }

    private fun initListener() {
        iv_more.setOnClickListener {
            // Taps are ignored until a load result has set model.
            if (model == null) {
                return@setOnClickListener
            }
            val menu = ActionBarPopMenu(this)
            // The item ids 0 and 1 given here are what onMenuClick switches on: 0 sends the email
            // share and 1 opens the complaint page for this id.
            menu.addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
                    .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
                    .refreshItems().setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                        override fun onMenuClick(item: MenuItem) {
                            when (item.id) {
                                0 -> onNewsEmail()
                                1 -> NewsComplaintActivity.start(this@HouseLandDetailActivity, id, ComplaintType.SECONDHAND_CAR)
                            }
                        }
                    }).showWithOffset(it, 0)
        }
        iv_back.setOnClickListener {
            // The isFinishing check stops a quick double tap from calling finish twice.
            if (!this.isFinishing) {
                this.finish()
            }
        }
    }

    /**
     * 邮件分享
     */
    private fun onNewsEmail() {
        // The subject and body come from the stored model's title and copyUrl. The chooser lets
        // the user pick an app that handles ACTION_SEND.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.setType("plain/text")
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, model!!.title)
        emailIntent.putExtra(Intent.EXTRA_TEXT, model!!.copyUrl)
        startActivity(Intent.createChooser(emailIntent, getString4(R.string.send_email_hint)))
    }

    private fun initAdapter() {
        rv_detail.layoutManager = vlayout
        rv_detail.setRecycledViewPool(viewPool)
        // View type 0 may keep up to 20 recycled views in the shared pool.
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_detail.adapter = delegateAdapter

    }

    /**
     * Rebuilds the whole page for each result. model.first drives every section, while
     * model.second only supplies the HTML for the WebView. Both lists are cleared first, so a
     * repeated result replaces the sections instead of appending a second copy.
     */
    override fun getHouseLandDetailFinish(model: Pair<HouseLandDetailModel, NewsDetailEntity>) {
        this.model = model.first
        adapters.clear()
        delegateAdapter.clear()
        //幻灯
        adapters.add(RentHouseDetailBannerAdapter(this, model.first.bannerImg, viewPool) { _, _ -> })
        //贴子基础信息
        val postInfoAdapter = model.first.run {
            HouseCommunityTitleInfoAdapter(this@HouseLandDetailActivity, title, createTime.toString(), contactPhoneCode, contactPhone, contactEmail)
        }
        // The order of the add calls is the order of the sections on screen, starting with the
        // banner and then the title block.
        adapters.add(postInfoAdapter)
        adapters.add(SimpleDividerAdapter(this))
        //房产参数
        val paramAdapter = model.first.run {
            val paramList = arrayListOf<Pair<String, String>>()
            // landType 1 shows a total price and an area. Any other value is shown as a rental
            // with a per-month suffix, so a priceStr of 3000 displays as 3000/月. A price or area
            // of 0 or less shows a placeholder string instead.
            if (landType == 1) {
                paramList.add(Pair("土地参考总价", if (price > 0) priceStr else getString(R.string.house_emtpy_face_hint)))
                paramList.add(Pair("面积", if (area > 0) areaStr else getString(R.string.house_price_empty_hint)))
            } else {
                paramList.add(Pair("租金", if (price > 0) "${priceStr}/月" else getString(R.string.house_emtpy_face_hint)))
                paramList.add(Pair("面积", if (area > 0) areaStr else getString(R.string.house_price_empty_hint)))
            }
            HouseDetailParamAdapter(this@HouseLandDetailActivity, paramList)
        }
        adapters.add(paramAdapter)
        adapters.add(SimpleDividerAdapter(this))
        //房屋类型 / 发布日期
        val houseInfoAdapter = model.first.run {
            val paramList = arrayListOf<Pair<String, String>>()
            // A null or empty categoryName falls back to the literal 暂无.
            val houseTpye = if (categoryName.isNullOrEmpty()) "暂无" else categoryName
            paramList.add(Pair("房产类型", houseTpye))
            // createTime is multiplied by 1000 before formatting, so 1700000000 becomes
            // 1700000000000 and the field is read as seconds. The title block above receives the
            // raw value as a string.
            val createTime = DateUtils.formatDate(createTime.toLong() * 1000)
            paramList.add(Pair("发布时间", createTime))
            HouseBaseInfoSingleParamAdapter(this@HouseLandDetailActivity, paramList)
        }
        adapters.add(houseInfoAdapter)
        adapters.add(SimpleCustomDivider(this))
        //周边设施
        val houseNearMapAdapter = model.first.run {
            // lat and lng are converted to Double to build the map centre, which is passed along
            // with the address.
            HouseNearMapAdapter(this@HouseLandDetailActivity, supportFragmentManager, LatLng(lat.toDouble(), lng.toDouble()), address)
        }
        adapters.add(houseNearMapAdapter)
        adapters.add(SimpleCustomDivider(this))
        // Each result gets a WebView adapter of its own in the rebuilt list: the list was cleared
        // above, and a re-added adapter would bind its new row only once, leaving it blank.
        mNewsDetailWebviewAdapter = HouseDetailWebViewAdapter(this@HouseLandDetailActivity, model.second.content, mWebViewListener)
        adapters.add(mNewsDetailWebviewAdapter!!)
        // setAdapters installs the rebuilt list, and notifyDataSetChanged redraws the RecyclerView
        // from it.
        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()
        // Calls reloadContent on the newly created body adapter through delayFunc, with 1000 as
        // the delay argument, after the list above has been installed.
        delayFunc(1000) {
            mNewsDetailWebviewAdapter?.reloadContent()
        }
    }

}
