/*
 * Shows one housing community's details as a sectioned list: it is started with an id, asks the
 * presenter to load that id, and builds its rows when the presenter returns a triple of community
 * model, community list and article content. Each section is its own adapter, chained into one
 * DelegateAdapter over a VirtualLayoutManager, and all sections share one recycled view pool. The
 * loaded model is kept so the top-right menu can share its title and link. A web view listener
 * sends any http or https link the page follows to a separate web screen.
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
import com.zennorel.panasia.ui.house.adapter.HouseDoorModelAdapter
import com.zennorel.panasia.ui.house.adapter.HouseMoreBaseInfoAdapter
import com.zennorel.panasia.ui.house.adapter.HouseNearMapAdapter
import com.zennorel.panasia.ui.house.adapter.RentHouseDetailBannerAdapter
import com.zennorel.panasia.ui.house.contract.HouseCommunityDetailContract
import com.zennorel.panasia.ui.house.model.HouseCommunityDetailModel
import com.zennorel.panasia.ui.house.model.HouseCommunityList
import com.zennorel.panasia.ui.house.presenter.HouseCommunityDetailPresenter
import com.zennorel.panasia.utils.DateUtils
import com.zennorel.panasia.utils.Utils
import com.zennorel.panasia.view.StateView
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.activity_rent_house_detail_layout.*
import java.util.LinkedList

@LayoutRes(R.layout.activity_rent_house_detail_layout)
@Presenter(HouseCommunityDetailPresenter::class)
class HouseCommunityDetailActivity :
    PanasiaBaseMvpActivity<HouseCommunityDetailContract.View, HouseCommunityDetailContract.Presenter>(),
    HouseCommunityDetailContract.View {

    companion object {
        const val HOUSE_MODEL_ID = "house_model_id"
        /**
         * Passes the id as the HOUSE_MODEL_ID extra; onCreate reads it back with !!, so an intent
         * without that extra makes this screen throw on creation.
         */
        fun start(context: Context, id: String) {
            context.startActivity(
                Intent(
                    context, HouseCommunityDetailActivity::class.java
                ).putExtra(
                    HOUSE_MODEL_ID, id
                )
            )
        }
    }

    var mNewsDetailWebviewAdapter: HouseDetailWebViewAdapter? = null
    var mStateView: StateView? = null

    /**
     * Null until the first result arrives; the menu button returns early while it is null, which
     * is what lets onNewsEmail use !! on it.
     */
    private var model: HouseCommunityDetailModel? = null
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Rebuilt from scratch on every result and handed to delegateAdapter in display order.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    /**
     * Shared by the list and the banner adapter; initAdapter lets view type 0 keep up to 20
     * recycled views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    private var id = ""
    val mWebViewListener = object : WebViewListener() {
        override fun onProgressComplete() {
            super.onProgressComplete()
        }

        override fun onLoadError() {
            mStateView?.showRetry()
        }

        override fun onPageLoadStart() {
        }

        override fun onPageLoadFinish() {
        }

        // Always returns true, so the embedded page never navigates by itself; http and https
        // links open in WebViewActivity, and links with other schemes, e.g. tel: or mailto:, do
        // nothing.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> {
                    WebViewActivity.start(this@HouseCommunityDetailActivity, url, null)
                }
            }
            return true
        }
    }


    /**
     * The status bar and adapter setup run before loadDetail, so delegateAdapter exists before any
     * result can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBar.newImmersionBuilder().build(this).apply()
        setStatusBarDarkFont(true)
        fixStatusBar()
        initAdapter()
        id = intent.getStringExtra(HOUSE_MODEL_ID)!!
        mPresenter.loadDetail(id)
        initListener()
    }

    /**
     * The immersive bar lets content draw under the status bar, so the back and more icons are
     * pushed down by its height and the bar background grows by the same amount; e.g. a 24 px
     * status bar gives both icons a 24 px top margin. A second call would grow bar_bg again.
     */
    private fun fixStatusBar() {
        (iv_back.layoutParams as RelativeLayout.LayoutParams).topMargin =
            Utils.getStatusBarHeight(this@HouseCommunityDetailActivity)
        (iv_more.layoutParams as RelativeLayout.LayoutParams).topMargin =
            Utils.getStatusBarHeight(this@HouseCommunityDetailActivity)
        bar_bg.layoutParams.height += Utils.getStatusBarHeight(this@HouseCommunityDetailActivity)
    }

    private fun initListener() {
        iv_more.setOnClickListener {
            model ?: return@setOnClickListener
            ActionBarPopMenu(this)
                .addItemByRes(
                    0,
                    R.string.news_detail_share,
                    R.drawable.ic_detail_share
                )
                .addItemByRes(
                    1,
                    R.string.news_detail_report,
                    R.drawable.ic_detail_report
                )
                .refreshItems()
                .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                    // These ids match the 0 and 1 given to addItemByRes: 0 shares the page and 1
                    // opens the complaint screen for this id.
                    override fun onMenuClick(item: MenuItem) {
                        when (item.id) {
                            0 -> this@HouseCommunityDetailActivity.onNewsEmail()
                            1-> {
                                NewsComplaintActivity.start(
                                    this@HouseCommunityDetailActivity,
                                    id.toString(),
                                    ComplaintType.SECONDHAND_CAR
                                )
                            }
                        }
                    }
                })
                .showWithOffset(it, 0)
        }

        iv_back.setOnClickListener {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Puts the title in the subject and copyUrl in the body, then lets the user pick an app
     * through a chooser.
     */
    private fun onNewsEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_SUBJECT, model!!.title)
        intent.putExtra(Intent.EXTRA_TEXT, model!!.copyUrl)
        startActivity(Intent.createChooser(intent, R.string.send_email_hint.getString4()))
    }

    /**
     * Runs once from onCreate; later results only swap the adapters inside delegateAdapter.
     */
    private fun initAdapter() {
        rv_detail.layoutManager = vlayout
        rv_detail.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_detail.adapter = delegateAdapter
    }

    /**
     * Both adapter lists are cleared first, so a repeated result replaces the page rather than
     * appending to it. Rows go in this order: banner, title and contact, prices, basic info,
     * optional features link, map, article web view, then the optional community list.
     */
    override fun getHouseCommunityDetailFinish(model: Triple<HouseCommunityDetailModel, HouseCommunityList, NewsDetailEntity>) {
        unloading()
        this.model = model.first
        adapters.clear()
        delegateAdapter.clear()

        val context = this
        adapters.add(
            RentHouseDetailBannerAdapter(
                context,
                model.first.bannerImg, viewPool, onPageClick = { position, url -> }
            )
        )

        adapters.add(
            HouseCommunityTitleInfoAdapter(context,
                model.first.title,
                model.first.createTime.toString(),
                model.first.contactPhoneCode,
                model.first.contactPhone,
                model.first.contactEmail
            )
        )

        adapters.add(SimpleDividerAdapter(context))
        adapters.add(
            HouseDetailParamAdapter(
                context,
                buildList {
                    // A price at or below zero shows the empty hint instead of the formatted
                    // value; e.g. perPrice 0 gives the hint and perPrice 8000 gives perPriceStr.
                    // The total price also gets "/套" appended.
                    add(
                        "参考均价" to if (model.first.perPrice > 0) model.first.perPriceStr
                        else getString(R.string.house_emtpy_face_hint)
                    )
                    add(
                        "参考总价" to if (model.first.price > 0) model.first.priceStr + "/套"
                        else getString(R.string.house_emtpy_face_hint)
                    )
                    // The !! runs only after isNullOrEmpty has ruled out null; a null or empty
                    // property shows "暂无".
                    add(
                        "物业类型" to if (model.first.property.isNullOrEmpty()) {
                            "暂无"
                        } else {
                            model.first.property!!
                        }
                    )
                }
            )
        )

        adapters.add(SimpleDividerAdapter(context))
        adapters.add(
            HouseBaseInfoSingleParamAdapter(
                context,
                buildList {
                    // deliverDate is read as seconds and converted to Long before multiplying by
                    // 1000, so the milliseconds do not overflow Int; e.g. 1600000000 becomes
                    // 1600000000000.
                    add(DateUtils.formatDate(model.first.deliverDate.toLong() * 1000).let {
                        "竣工" to it
                    })
                    add(model.first.categoryName.let { "类型" to it })
                    // An area at or below zero falls back to a hint string instead of areaStr.
                    add("面积" to if (model.first.area > 0) model.first.areaStr
                    else getString(R.string.house_price_empty_hint))
                }.filterNotNull().toMutableList()
            )
        )

        // Added only when features exist; a click hands the whole features list to
        // HouseDetailMoreActivity.
        if (model.first.features.isNotEmpty()) {
            adapters.add(
                HouseMoreBaseInfoAdapter(
                    context, getString(R.string.house_more_hint)
                ) {
                    HouseDetailMoreActivity.start(this@HouseCommunityDetailActivity, model.first.features)
                }
            )
        }
        adapters.add(SimpleCustomDivider(context))
        adapters.add(
            HouseNearMapAdapter(
                context,
                supportFragmentManager,
                LatLng(model.first.lat.toDouble(), model.first.lng.toDouble()),
                model.first.address
            )
        )
        adapters.add(SimpleCustomDivider(context))

        // Each result gets a web view adapter of its own in the rebuilt list: the list was cleared
        // above, and a re-added adapter would bind its new row only once, leaving it blank.
        mNewsDetailWebviewAdapter = HouseDetailWebViewAdapter(
            this,
            model.third.content,
            mWebViewListener,
        )
        // Also kept in the field, so the delayed reload at the end reaches this result's adapter.
        adapters.add(mNewsDetailWebviewAdapter!!)

        adapters.add(SimpleCustomDivider(context))
        // Rows are added only when the list is non-empty; toList gives the adapter its own copy of
        // the list.
        if (model.second.list.isNotEmpty()) {
            adapters.add(
                HouseDoorModelAdapter(
                    context, model.second.list.toList()
                )
            )
        }

        // Installs the new sequence; the full notify that follows redraws every row.
        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()
        // About a second after binding, the web view adapter reloads its content. The call goes
        // through the field, so if a newer result has arrived by then, the newer adapter is the
        // one reloaded.
        delayFunc(1000) { mNewsDetailWebviewAdapter?.reloadContent() }
    }
}
