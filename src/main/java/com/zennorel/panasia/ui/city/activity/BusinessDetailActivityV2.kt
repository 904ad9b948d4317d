/*
 * Shows one business's detail page. The presenter loads the business detail, the description HTML
 * and the advertising banners. A header view is filled with banner images, address, hours, price,
 * tags and like and favourite state, and it holds the description in a WebView. Comments appear
 * below in a RecyclerView, with a more-comments footer and an ad footer. Like, favourite, comment,
 * share, map and call actions go back to the presenter, whose callbacks change the cached
 * BusinessDetailModel and redraw the affected views. Scrolling the comment list drives a
 * reading-task report through a separate task presenter, and onResume and onStop send a leave
 * event with stay time and read ratio.
 */
package com.zennorel.panasia.ui.city.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.business.view.RoundedButton
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.setRightDrawable
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.global.HtmlConfig
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.OpenLocationActivity
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.circle.ext.isLocationEnabled
import com.zennorel.panasia.ui.circle.h5.DrawWebViewActivity
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.view.BusinessAdmireImageView
import com.zennorel.panasia.ui.city.adapter.BannerBusinessDetailAdapterV2
import com.zennorel.panasia.ui.city.adapter.BusinessDetailCommentListAdapter
import com.zennorel.panasia.ui.city.adapter.BusinessTagAdapter
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface
import com.zennorel.panasia.ui.city.component.JqStrUtil
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.contract.BusinessDetailContractV2
import com.zennorel.panasia.ui.city.event.PublishCommentEvent
import com.zennorel.panasia.ui.city.mvp.BusinessDetailImplV2
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessAdmireCommentResultModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessAdmireResultModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessCommentModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessImageModel
import com.zennorel.panasia.ui.city.mvp.model.FlagBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.city.widget.FlowLayout
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.main.activity.MapsActivity
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialog
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialogClickListener
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.me.event.UpdateCommentSingleMsgDataEvent
import com.zennorel.panasia.ui.me.event.UpdatePraiseSingleMsgDataEvent
import com.zennorel.panasia.ui.news.widget.PanasiaLifePreviewActivity
import com.zennorel.panasia.ui.qa.adapter.BannerAdapter
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.utils.UIUtil
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tmall.ultraviewpager.UltraViewPager
import com.tmall.ultraviewpager.UltraViewPagerIndicator
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_city_business_detail_v2.*
import java.text.NumberFormat
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The annotations give the base activity its layout and presenter class. The class is the view for
 * both the detail presenter and the task presenter, and the load-more listener for the comment
 * list.
 */
@LayoutRes(value = R.layout.activity_city_business_detail_v2)
@Presenter(value = BusinessDetailImplV2::class)
class BusinessDetailActivityV2 : PanasiaBaseMvpActivity<BusinessDetailContractV2.View, BusinessDetailContractV2.Presenter>(),
        BusinessDetailContractV2.View, TaskFinishContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    val dayPvUtils by lazy {
        DayPvUtils()
    }

    /**
     * A second presenter just for task status. It is attached in onCreate and detached in
     * onDestroy, and its results arrive in getTaskStatusFinish and getTaskStatusFail.
     */
    val taskPresenter by lazy {
        TaskStatusPresenter()
    }

    /**
     * Falls back to the list-page tag when the extra is absent or null. loadData forwards the
     * value to the detail request, and bindHeadData shows the favourite button only when it equals
     * that tag.
     */
    private val requestType by lazy {
        intent?.getStringExtra("request_type_tag") ?: "BusinessListActivity_title_tag"
    }

    companion object {
        const val BUSINESS_DETAIL_URL = "business_detail_url"
        const val BUSINESS_ID_TAG = "business_detail_id"
        const val BUSINESS_NAME = "business_name"
        const val SOURCE_TAG = "source_tag"
        const val IS_FROM_BUSINESS = "is_from_business"

        /**
         * 页面参数：店铺id、source
         */
        fun start(
            context: Context,
            url: String,
            id: String,
            source: String,
            requestType: String ?= "BusinessListActivity_title_tag"
            ) {
            // Only the url, id, source and request type are put. IS_FROM_BUSINESS is not put, so
            // isFromBussiness reads its default of true for pages opened this way. Passing
            // requestType as null stores a null extra, which requestType then replaces with the
            // list-page tag.
            val intent = Intent(context, BusinessDetailActivityV2::class.java).apply {
                putExtra(BUSINESS_DETAIL_URL,url)
                putExtra(BUSINESS_ID_TAG, id)
                putExtra(SOURCE_TAG, source)
                putExtra("request_type_tag",requestType)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent in onCreate and used as the business key for the detail, comment, like
     * and favourite requests.
     */
    var shopId: String = ""
    var url: String = ""

    /**
     * Assigned in bindHeadData and changed in place by the like and favourite callbacks, which
     * then redraw from it.
     */
    private lateinit var mBusinessDetailModel: BusinessDetailModel


    val sourceName: String? by lazy {
        intent.getStringExtra(SOURCE_TAG)
    }
    
    val mAdapter: BusinessTagAdapter by lazy {
        BusinessTagAdapter()
    }

    val listAdapter: BusinessDetailCommentListAdapter by lazy {
        BusinessDetailCommentListAdapter()
    }

    private val headView: View by lazy {
        layoutInflater.inflate(R.layout.activity_city_business_detail_head, null)
    }

    private val moreCommentView: View by lazy {
        layoutInflater.inflate(R.layout.activity_city_business_detail_more_comment, null)
    }

    private val footerView: View by lazy {
        layoutInflater.inflate(R.layout.activity_city_business_detail_footer, null)
    }

    /**
     * Built on the first show only, so it keeps the share url, evaluation, cover and name of the
     * model at that moment. iv_share opens it only when the share url is non-empty.
     */
    val shareDialog: ShareDialog by lazy {
        ShareDialog(this, mBusinessDetailModel.display_share_url,
            mBusinessDetailModel.classic_evaluation ?: "",
            if (mBusinessDetailModel.coverImg.isNotEmpty()) mBusinessDetailModel.coverImg else "",
            mBusinessDetailModel.name, mBusinessDetailModel.id, 2, false
        )
    }


    /**
     * Comment page number. It is set back to 1 by a published comment and by reset, and raised by
     * one in onLoadMoreRequested.
     */
    var mPage = 1

    val isFromBussiness: Boolean by lazy {
        intent.getBooleanExtra(IS_FROM_BUSINESS, true)
    }

    val advertisingAdapter: BannerAdapter by lazy {
        BannerAdapter(this@BusinessDetailActivityV2, 10)
    }

    var businessComment: List<BusinessCommentModel>? = null
    /**
     * Stays 0 until the first scroll event on the comment list, and then holds the list's
     * scrollable length.
     */
    private var contentHeight = 0
    /**
     * Sum of the vertical scroll deltas, so it shrinks again when the user scrolls back up.
     */
    private var scrollDis = 0
    var webview : AdvancedWebView? = null

    // 滑动距离超过内容高度的80%时上报阅读任务
    private fun isFinishTask() {
        // Example: contentHeight 2000 and scrollDis 1700 give 0.85, which passes the 0.8 bar. A
        // scrollDis of 2400 is capped at 1.0. A zero height gives 0.0, so there is no division by
        // zero.
        val finishPercent = if(contentHeight == 0) 0.0 else if(scrollDis > contentHeight) {
            1.0
        } else {
            scrollDis.toDouble() / contentHeight
        }

        // isRead is set only inside the network-connected block. With no connection, the next
        // scroll event that still passes the bar tries again.
        if(finishPercent > 0.8 && !isRead) {
            onNetworkConnected {
                isRead = true

                taskPresenter.getTaskStatus(2.toString(), mBusinessDetailModel.id, 2)
            }
        }
    }

    /**
     * Keeps the reading report to one request per activity instance.
     */
    var isRead = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Undone by unRegisteEvent in onDestroy. It routes PublishCommentEvent and
        // AdmireCommentEvent to the subscriber methods below.
        registeEvent()

        taskPresenter.attachView(this)


        window.setFormat(PixelFormat.TRANSLUCENT)

        // Each scroll adds dy and checks the reading task again. The same two counters feed the
        // read ratio that onStop sends.
        rv_comment_list.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The height is captured on the first scroll event only and then kept. It is the
                // list's full scrollable length.
                if(contentHeight == 0) {
                    contentHeight = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
                }
                scrollDis += dy

                isFinishTask()

            }
        })
        // loadData starts the detail request before url is read. The detail, banner and
        // description results come back together in getBusinessDetailAndDescriptionFinish.
        intent?.run {
            shopId = getStringExtra(BUSINESS_ID_TAG)
            loadData(shopId)
            url = getStringExtra(BUSINESS_DETAIL_URL)
        }

        iv_back.setOnClickListener { if(!isFinishing) finish() }

        // A like tapped on a comment row goes straight to the presenter with the row's id and its
        // current like flag. onAdmireShopCommentSuccess does nothing with the result.
        listAdapter.admireListener = {
            mPresenter.admireShopComment(it.id, it.is_admire)
        }
    }

    /**
     * Reset to false before each description load. The chrome client sets it at progress 100, so
     * the listener hears about completion once per load.
     */
    var success = false

    val mWebViewListener: WebViewListener = object : WebViewListener() {
        override fun onPageLoadStart() {
        }

        override fun onPageLoadFinish() {
        }

        override fun onLoadError() {
        }

        override fun onProgressComplete() {
        }

        // Returning true for every url keeps the embedded description from navigating. http and
        // https links open in WebViewActivity, and other schemes are dropped.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> {
                    WebViewActivity.start(this@BusinessDetailActivityV2, url, null)
                }

            }
            return true
        }
    }

    /**
     * Order matters here. bindHeadData sets the model and fills the header before the adapter
     * receives it as a header. The first comment page is requested only after the adapter and the
     * load-more listener are in place.
     */
    override fun getBusinessDetailFinish(model: BusinessDetailModel) {
        sendAnalyticsEvent("B0203_Business_Details_Click") {
            putString("Business_Name",model.name)
            putString("Type_Business",model.cate1Name)
            putString("Enter_Time",DateTimeUtil.formatNowDateTime())
            putString("Business_Source", sourceName)
        }
        bindHeadData(model)

        rv_comment_list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        rv_comment_list.layoutManager?.isItemPrefetchEnabled = false
        rv_comment_list.setHasFixedSize(true)
        listAdapter.addHeaderView(headView)
        rv_comment_list.adapter = listAdapter
        listAdapter.setOnLoadMoreListener(this, rv_comment_list)
        mPresenter.getBusinessCommentList(shopId, mPage)

        postEvent(UpdateCommentSingleMsgDataEvent(shopId))

        postEvent(UpdatePraiseSingleMsgDataEvent(shopId))
    }

    /**
     * Hides the banner when there are no images. Otherwise it builds a new adapter on each call
     * and shows a position counter.
     */
    private fun setBannerList(images: List<BusinessImageModel>) {
        val ultraViewPager = headView.findViewById<UltraViewPager>(R.id.ultra_view_pager)
        if (!images.isEmpty()) {
            ultraViewPager.show()
            // The scroll mode is set only while no adapter is attached, which means on the first
            // bind.
            if (ultraViewPager.adapter == null) {
                ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            }


            // The plain url list goes to the full-screen preview, which opens at the pager's
            // current item when a banner is tapped.
            val imgList = ArrayList<String>()

            images.forEach {
                imgList.add(it.url)
            }

            val adapter = BannerBusinessDetailAdapterV2(images) {
                PanasiaLifePreviewActivity.startWithUrls(this, imgList, ultraViewPager.currentItem)
            }

            ultraViewPager.adapter = adapter


            val countTextView = headView.findViewById<RoundedButton>(R.id.rb_image_count)
            // Shows currentItem + 1 over the adapter count, for example 1/4 for four images.
            // onPageSelected rewrites it the same way.
            countTextView.text = StringBuilder().append(ultraViewPager.currentItem + 1).append("/").append(ultraViewPager.adapter.count)
                    .toString()

            ultraViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    if ((ultraViewPager.adapter.count) > 0) {
                        countTextView.text =
                                StringBuilder().append(position + 1).append("/").append(ultraViewPager.adapter.count).toString()
                    }
                }

            })

            if (ultraViewPager.adapter.count > 0) {
                countTextView.show()
            } else {
                countTextView.hide()

            }
        } else {
            ultraViewPager.hide()
        }
    }

    @SuppressLint("SetTextI18n", "MissingPermission")
    private fun bindHeadData(mBusinessDetailModel: BusinessDetailModel) {

        this.mBusinessDetailModel = mBusinessDetailModel


        val tvAddress = headView.findViewById<TextView>(R.id.tv_address)
        tvAddress.text = mBusinessDetailModel.address

        // Shared by the address text and the distance row. It asks for coarse and fine location.
        // If granted and location services are on, it opens the map at the business's lat and lng
        // with the address text. Otherwise, or when denied, it opens OpenLocationActivity.
        val locationClick = View.OnClickListener {
            AndPermission.with(this@BusinessDetailActivityV2)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted {
                    if (isLocationEnabled(this@BusinessDetailActivityV2)) {
                        MapsActivity.start(this@BusinessDetailActivityV2, mBusinessDetailModel.lat.toDouble(),
                            mBusinessDetailModel.lng.toDouble(), tvAddress.text.trim().toString())
                    } else {
                        OpenLocationActivity.start(this@BusinessDetailActivityV2)
                    }
                }
                .onDenied {
                    OpenLocationActivity.start(this@BusinessDetailActivityV2)
                }
                .start()
        }

        tvAddress.setOnClickListener(locationClick)

        headView.findViewById<TextView>(R.id.tv_call_phone).setOnClickListener {
            // A blank phone number makes the tap do nothing.
            if (mBusinessDetailModel.telphone.isBlank()) return@setOnClickListener

            Utils.callPhone(this, mBusinessDetailModel.telphone)
        }
        headView.findViewById<BusinessAdmireImageView>(R.id.iv_admire).setOnClickListener {
            // The request sends the opposite of the current is_admire, so 1 sends 0. The icon and
            // count change only later, in onAdmireSuccess.
            if (!PanasiaApplication.instance.requireLogin(true)) return@setOnClickListener
            if (mBusinessDetailModel.is_admire == 1) {
                mPresenter.admireBusiness(shopId, 0)
            } else {
                mPresenter.admireBusiness(shopId, 1)
            }
        }

        // The favourite button appears only for pages opened with the list-page request type.
        if (requestType == "BusinessListActivity_title_tag") {
            iv_collect.show()
        } else {
            iv_collect.hide()
        }
        iv_collect.setOnClickListener {
            if (!PanasiaApplication.instance.requireLogin(true)) return@setOnClickListener
            // Adding a favourite is sent at once. Removing one first asks for confirmation in a
            // dialog, then sends the cancel request only while the network is connected.
            if (mBusinessDetailModel.is_collect != 1) {
                mPresenter.collectBusiness(shopId)
            } else {
                buildAlertContext {
                    setTitle("是否取消收藏")
                    setNegativeButtonRes(R.string.common_cancel)

                    setPositiveButtonRes(R.string.common_comfirn) {
                        onNetworkConnected {
                            mPresenter.cancelCollectBusiness(shopId)
                        }
                    }

                    show()
                }
            }
        }
        ib_write_comment.show()
        // Needs a login, and does nothing until businessModel has been set below.
        ib_write_comment.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                this@BusinessDetailActivityV2.businessModel?.run {
                    CommentCreateActivity.start(this@BusinessDetailActivityV2, shopId, this, isFromBussiness)
                }
            }
        }

        iv_share.setOnClickListener {
            if (mBusinessDetailModel.display_share_url.isNotEmpty()) {
                shareDialog.show()
            }
        }
        // Opens the full comment list. The view holding this link joins the list as a footer only
        // when a page has more than three comments.
        moreCommentView.findViewById<TextView>(R.id.tv_more_comment).setOnClickListener {
            BusinessDetailMoreCommentActivity.start(this, shopId)
        }
        val tvName = headView.findViewById<TextView>(R.id.tv_business_name)
        val tvTime = headView.findViewById<TextView>(R.id.tv_business_time)
        val tvPrice = headView.findViewById<TextView>(R.id.tv_reference_price)
        val tvSuggestion = headView.findViewById<TextView>(R.id.tv_panasia_comment)
        val tvDistance = headView.findViewById<TextView>(R.id.tv_distance)
        val llDistance = headView.findViewById<LinearLayout>(R.id.ll_distance)
        val flList = headView.findViewById<FlowLayout>(R.id.fl_list_flag)
        val gps = headView.findViewById<ImageView>(R.id.iv_daodian)
        val car = headView.findViewById<ImageView>(R.id.iv_car)

        // A nullable copy of the model, read by the write-comment button and by the favourite task
        // report.
        businessModel = mBusinessDetailModel

        setBannerList(mBusinessDetailModel.display_images)
        tvName.text = mBusinessDetailModel.name

        if (mBusinessDetailModel.is_attestation == 1) {

            tvName.setRightDrawable( R.drawable.icon_business_authenticated)

        }


        setAdmireData()
        setCollectStateView()

        // Two time ranges appear only when both second-range times are non-null and non-empty. For
        // example, 09:00, 14:00, 17:00 and 22:00 give 09:00-14:00  17:00-22:00 after the label.
        // Otherwise only the first range is shown.
        if (mBusinessDetailModel.display_business_hours.start_time_1 != null && mBusinessDetailModel.display_business_hours.end_time_1 != null &&
                mBusinessDetailModel.display_business_hours.start_time_1.isNotEmpty() && mBusinessDetailModel.display_business_hours.end_time_1.isNotEmpty()) {
            tvTime.text = StringBuilder().append("营业时间:")
                    .append(mBusinessDetailModel.display_business_hours.start_time).append("-")
                    .append(mBusinessDetailModel.display_business_hours.end_time).append("  ")

                    .append(mBusinessDetailModel.display_business_hours.start_time_1).append("-")
                    .append(mBusinessDetailModel.display_business_hours.end_time_1)
                    .toString()
        } else {
            tvTime.text = StringBuilder().append("营业时间:")
                    .append(mBusinessDetailModel.display_business_hours.start_time).append("-")
                    .append(mBusinessDetailModel.display_business_hours.end_time)
                    .toString()
        }

        tvPrice.text = StringBuilder().append("人均消费:").append(mBusinessDetailModel.display_reference_price).toString()

        //荐语信息
        if (mBusinessDetailModel.classic_evaluation.isEmpty()) {
            tvSuggestion.text = "暂无精评"
        } else {
            tvSuggestion.text = mBusinessDetailModel.classic_evaluation
        }

        tvDistance.text = StringBuilder().append("距离店家 ").append(mBusinessDetailModel.display_distance).toString()

        llDistance.setOnClickListener(locationClick)
        // 根据距离文字宽度调整到店图标的左边距
        tvDistance.post {
            // Read after layout through post. Example: a distance width of 200 px and a car icon
            // width of 40 px give 80, applied as a left margin of -80 on the arrival icon.
            val distanceWidth = tvDistance.measuredWidth

            runOnUiThread {
                // A width of 0 leaves the margins unchanged.
                if (distanceWidth > 0) {
                    val marginLeft = distanceWidth / 2 - car.width / 2

                    val layoutParams = gps.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(-marginLeft, 0, 0, 0)

                    gps.layoutParams = layoutParams
                }
            }

        }

        // Categories come first with type 0, then landmarks with type 1, all in one list for the
        // flow layout.
        val categoryList = ArrayList<FlagBean>()

        mBusinessDetailModel.display_cate_names.forEach {
            categoryList.add(FlagBean(0, it.id, it.name))
        }
        mBusinessDetailModel.display_landmarks.forEach {
            categoryList.add(FlagBean(1, it.id, it.name))
        }
        flList.setData(categoryList)
    }

    var businessModel: BusinessDetailModel? = null

    /**
     *
     * 点赞
     * is_admire 1 点赞 0 未点赞
     * */
    private fun setAdmireData() {
        // Redraws the like icon, count text, colour and counter from the model. It is called after
        // bind and after each like result.
        val textView = headView.findViewById<CountTextView>(R.id.tv_admire_count)
        val imageView = headView.findViewById<BusinessAdmireImageView>(R.id.iv_admire)

        if (mBusinessDetailModel.is_admire == 1) {
            imageView.setImageResource(R.drawable.icon_business_admired)
        } else {
            imageView.setImageResource(R.drawable.icon_business_un_admire)
        }
        textView.text = mBusinessDetailModel.admire_total.toString()
        // A liked count is drawn in red, otherwise in the grey text colour.
        textView.setTextColor(if (mBusinessDetailModel.is_admire == 1) Color.parseColor("#FF4439")
        else resources.getColor(R.color.text_grey))

        textView.setCount(mBusinessDetailModel.admire_total)
    }

    @SuppressLint("SetTextI18n")
    private fun setCollectStateView() {
        // An is_collect of 1 shows the collected icon, and any other value shows the normal icon.
        if (mBusinessDetailModel.is_collect == 1) {
            iv_collect.setImageResource(R.drawable.icon_business_collected)
        } else {
            iv_collect.setImageResource(R.drawable.icon_business_collect_normal)
        }
    }

    override fun getBusinessDetailDescriptionFinish(model: BusinessDetailDescriptionModel) {
        loadHtml(model.content)
    }

    /**
     * The detail must go first, because loadHtml reads mBusinessDetailModel when the description
     * is empty. The banners follow last.
     */
    override fun getBusinessDetailAndDescriptionFinish(datas: Triple<BusinessDetailModel, BannerModel, BusinessDetailDescriptionModel>) {
        unloading()

        val (businessDetailModel, bannerModel, businessDetailDescriptionModel) = datas

        getBusinessDetailFinish(businessDetailModel)
        getBusinessDetailDescriptionFinish(businessDetailDescriptionModel)
        getAdvertisingBannerListSuccess(bannerModel)
    }

    override fun getAdvertisingBannerListSuccess(bannerModel: BannerModel) {
        // Sets up the footer ad pager: horizontal scrolling, an indicator centred at the bottom
        // with a scaled bottom margin of 8, and auto-scroll every 3000 ms.
        footerView.findViewById<UltraViewPager>(R.id.vp_footer_advertising).run {
            setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            initIndicator()
            indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusResId(R.drawable.ic_banner_sel_line_white)
                .setNormalResId(R.drawable.icon_city_point_unselect).apply {
                setMargin(0, 0, 0, scaleByConfig(8))
            }
            indicator.setGravity(Gravity.CENTER or Gravity.BOTTOM)
            indicator.build()
            setAutoScroll(3000)
            adapter = advertisingAdapter


            // Empty banners hide both the pager and the footer view. The footer is still added to
            // the list by the list callbacks, but it stays hidden.
            if (bannerModel.list.isEmpty()) {
                hide()
                footerView.hide()
            } else {
                show()
                footerView.show()
                advertisingAdapter.updateBanners(bannerModel.list.toMutableList())
                viewPager?.adapter?.notifyDataSetChanged()

                with(indicator as UltraViewPagerIndicator) {
                    // A single banner hides the indicator and turns off the infinite loop. Two or
                    // more turn both on.
                    if (bannerModel.list.size == 1) {
                        hide()
                    } else {
                        show()
                    }
                }
                setInfiniteLoop(bannerModel.list.size > 1)
            }
        }
    }

    /**
     * The business can't be shown, so this displays the server's message and closes the page.
     */
    override fun onBusinessUndercarriage(msg: String) {
        unloading()

        runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    override fun getTaskStatusFail() {
    }

    /**
     * Op ids 8, 9 and 10 return with no dialog. Otherwise, when all tasks are complete and the
     * stored key_finish_every_task flag is false, it sets the flag and shows the summary dialog.
     * Any report where not all tasks are complete sets the flag back to false, so the summary can
     * appear again later.
     */
    override fun getTaskStatusFinish(taskStatus: TaskStatus,opId:String) {

        if(opId == 8.toString() || opId == 9.toString() || opId == 10.toString() ) {
            return
        }

        if(taskStatus.allIsCompleted == 1 && !SPUtils.getInstance().getBoolean("key_finish_every_task")) {
                SPUtils.getInstance().put("key_finish_every_task", true)

                // Replaced inside apply by the dialog that show returns, before any click can
                // happen. This way the listener dismisses the dialog that is actually on screen.
                var dialog = TaskFinishDialog()
                TaskFinishDialog.show(
                        supportFragmentManager,
                        taskStatus.goldNumber,
                        when (opId){
                            "2"-> getString(R.string.read_food_task_hint)
                            "8"-> getString(R.string.task_admire_hint)
                            else ->getString(R.string.task_finish_business_comment)
                        },
                        taskStatus.allGoldNumber,
                        taskStatus.allDrawNumber
                        ).apply {
                    setClickListener(object :
                            TaskFinishDialogClickListener {
                        override fun onConfirmClick() {

                            dialog.dismiss()
                        }

                        override fun onGoDrawClick() {

                            DrawWebViewActivity.start(this@BusinessDetailActivityV2,
                                    Global.webBaseUrl + RetrofitClient.getToken(),null,false,0,1)

                            dialog.dismiss()
                        }

                    })
                    dialog = this
                }


            } else {
                // Also reached when all tasks are complete but the summary was already shown. In
                // that case only the single-task dialog can appear.
                if (taskStatus.allIsCompleted != 1) {
                    SPUtils.getInstance().put("key_finish_every_task", false)
                }
                if (taskStatus.isCompleted == 1) {
                    // Op 13 gets the comment hint, op 2 the reading hint, and anything else the
                    // admire hint. The gold amount gets a leading plus, as in +5.
                    val hint =
                        if(opId == "13") {
                            getString(R.string.task_finish_business_comment)
                        } else if(opId == "2") {
                            getString(R.string.read_food_task_hint)
                        } else {
                            getString(R.string.task_admire_hint)
                        }

                    TaskSucDialog(
                            this@BusinessDetailActivityV2, hint,
                            "+" + taskStatus.goldNumber
                    ).show()
                }
            }
    }

    /**
     * Closes the loading indicator after the base error handling.
     */
    override fun showError(msg: String?) {
        super.showError(msg)
        unloading()
    }

    private fun loadHtml(content: String?) {
        // With no description, it requests at once the status that isFinishTask otherwise requests
        // after 80 percent of the list is scrolled.
        if (content.isNullOrEmpty()) {
            taskPresenter.getTaskStatus(2.toString(),mBusinessDetailModel.id,2)
            return
        }

        val mWebContainer = headView.findViewById<FrameLayout>(R.id.webview_container)

        success = false

        // A new WebView is made for each load. The container is emptied of the earlier one below.
        webview = AdvancedWebView(this)
        webview?.webViewClient = mWebViewListener
        webview?.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if(newProgress == 100 && !success) {
                    success = true

                    mWebViewListener.onProgressChanged(view, newProgress)
                }
            }

        }
        // Adds a fixed marker to the end of the default user agent.
        webview?.settings?.userAgentString = webview?.settings?.userAgentString + "#AwesomeNews"
        webview?.settings?.databaseEnabled = true
        webview?.settings?.javaScriptEnabled = true
        webview?.settings?.domStorageEnabled = true
        // Allows 8 MB of app cache (1024 * 1024 * 8 bytes), stored in the app's cache directory.
        webview?.settings?.setAppCacheMaxSize(1024 * 1024 * 8.toLong())
        webview?.settings?.setAppCachePath(UIUtil.getContext().cacheDir.absolutePath)
        webview?.settings?.allowFileAccess = true
        webview?.settings?.setAppCacheEnabled(true)
        webview?.settings?.defaultTextEncodingName = "UTF-8"
        webview?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webview?.settings?.blockNetworkImage = false
        webview?.settings?.loadWithOverviewMode = true
        webview?.settings?.useWideViewPort = true
        webview?.settings?.javaScriptCanOpenWindowsAutomatically = true
        initFontSize(webview?.settings)


        // Every image url in the HTML is handed to the interface, so a tapped image opens in a
        // preview together with all the others.
        val imgUrls = JqStrUtil.getImageUrls(content)



        // The name jsCallJavaObj must match the object that the script in setImgClick calls.
        webview?.addJavascriptInterface(ImageJavascriptInterface(this,imgUrls), "jsCallJavaObj")

        // Loads the wrapped HTML with no base url, as UTF-8 text/html.
        webview?.loadDataWithBaseURL(null, HtmlConfig.wrapContent(content), "text/html", "UTF-8", null)
        webview?.onResume()

        // The click script is injected after 1000 ms. Images not yet in the page at that moment
        // get no handler.
        delayFunc(1000) {
            setImgClick()
        }

        // Emptying the container first means repeated loads show only the newest WebView.
        if (mWebContainer.childCount > 0) {
            mWebContainer.removeAllViews()
        }
        mWebContainer.addView(webview, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The level is stored under sp_web_text_size and defaults to 2. Levels 1 to 5 map to 88, 100,
     * 116, 122 and 130 percent. Any other value leaves the zoom unchanged.
     */
    fun initFontSize(settings: WebSettings?) {
        val fontLevel = SPUtils.getInstance().getInt("sp_web_text_size", 2)
        if (settings == null)
            return
        when (fontLevel) {
            1 -> settings.textZoom = (88)
            2 -> settings.textZoom = (100)
            3 -> settings.textZoom = (116)
            4 -> settings.textZoom = (122)
            5 -> settings.textZoom = (130)
        }

    }

    /**
     * Gives each img element a pos equal to its index and a click handler that calls openImage
     * with its src and pos. evaluateJavascript exists from API 19, so older devices skip this, and
     * the script's result is ignored.
     */
    fun setImgClick() {
        if (Build.VERSION.SDK_INT >= 19) {
            val jsCode = "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");"+
                    "for(var i=0;i<imgs.length;i++){" +
                    "imgs[i].pos = i;"+
                    "imgs[i].onclick=function(){" +
                    "window.jsCallJavaObj.openImage(this.src,this.pos);}}})()"
            webview?.evaluateJavascript(jsCode, ValueCallback<String> { })
        }
    }

    /**
     * The loading indicator is closed by unloading in the combined result, the
     * unavailable-business callback or showError.
     */
    private fun loadData(id: String) {
        loading()

        mPresenter.getBusinessDetail(id,UIUtil.getScreenWidth(),requestType)
    }

    @SuppressLint("NewApi")
    override fun onPause() {

        super.onPause()
        // Pause and resume are forwarded to the WebView, which stays null until a description has
        // loaded.
        webview?.onPause()
    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()
        webview?.onResume()
        // Marks the start of the stay that onStop measures.
        startTime = System.currentTimeMillis()
    }

    var startTime = 0L
    var endTime = 0L
    /**
     * Sends the leave event with the stay time in ms and the read ratio. The ratio is rounded to
     * two decimals with a US locale so toFloat parses the dot. Example: scrollDis 1234 and
     * contentHeight 2000 give 0.617, then 0.62. A ratio of 1.25 is capped at 1.
     */
    override fun onStop() {
        super.onStop()

        endTime = System.currentTimeMillis()

        val percentFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
        percentFormat.maximumFractionDigits = 2

        // With no scrolling, or no measured height, nothing is sent and the timestamps stay as
        // they are.
        if(scrollDis == 0 || contentHeight == 0) {
            return
        }
        var default = percentFormat.format((scrollDis.toDouble() / contentHeight.toDouble())).toFloat()
        default = if(default >= 1) 1F else default
        if(endTime != 0L && startTime != 0L) {
            sendAnalyticsEvent("B0204_Leave_Business") {
                putString("Reading_Completion_Rate",default.toString())
                putLong("Standing_Time",endTime - startTime)
                putString("LeavePage_Time",DateTimeUtil.formatNowDateTime())
            }
        }

        // Cleared so that each stay is measured from the next onResume.
        endTime = 0L
        startTime = 0L
    }

    /**
     * Detaches the task presenter, destroys the WebView and unregisters from the event bus.
     */
    override fun onDestroy() {
        super.onDestroy()

        taskPresenter.detachView()

        webview?.destroy()

        unRegisteEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishCommentEvent(event: PublishCommentEvent) {

        // Reloads from page 1, where onGetListSuccess clears the old rows, then reports the
        // comment task as op 13.
        mPage = 1

        mPresenter.getBusinessCommentList(shopId, mPage)

        taskPresenter.getTaskStatus(13.toString(),shopId,5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAdmireEvent(event: AdmireCommentEvent) {
        // Reloads the current page. At page 1 the old rows are replaced.
        mPresenter.getBusinessCommentList(shopId, mPage)
    }

    override fun onLoadMoreRequested() {
        mPage++
        mPresenter.getBusinessCommentList(shopId, mPage)
    }

    /**
     * Takes one page of comments into the adapter. A page-1 result first clears any existing rows.
     * At most three rows are kept. Three or fewer are appended. More than three add the
     * more-comments footer and replace the data with the first three, so five comments show three
     * plus the footer. The ad footer always goes last, and load more is turned off afterwards.
     */
    override fun onGetListSuccess(commentModel: BaseListBean<BusinessCommentModel>) {

        businessComment = commentModel.list

        var currentDataSize = listAdapter.data.size

        if(mPage == 1 && currentDataSize > 0) {
            reset()
            currentDataSize = 0
        }

        listAdapter.removeAllFooterView()

        if(commentModel.list.size <= 3) {
            moreCommentView.hide()

            listAdapter.addData(commentModel.list)
        } else {
            moreCommentView.show()
            listAdapter.addFooterView(moreCommentView)
            listAdapter.replaceData(commentModel.list.take(3))
        }
        listAdapter.addFooterView(footerView)

        // With earlier rows, the new ones are announced as inserted after them. Without earlier
        // rows, the whole data range is announced and the empty view is allowed.
        if (currentDataSize > 0) {
            listAdapter.isUseEmpty(false)
            listAdapter.notifyItemRangeInserted(currentDataSize, commentModel.list.size)
        } else {
            listAdapter.isUseEmpty(true)
            listAdapter.notifyItemRangeInserted(currentDataSize, listAdapter.data.size)
        }
        listAdapter.setEnableLoadMore(false)

        // Tapping a row or its reply count opens the reply screen. The three image views open the
        // preview at index 0, 1 or 2 of that comment's image urls.
        listAdapter.setOnItemChildClickListener { adapter, view, position ->

            val model = adapter.getItem(position) as BusinessCommentModel

            val imgList = ArrayList<String>()

            model.image.forEach {
                imgList.add(it.url)
            }

            when (view.id) {
                R.id.ll_item_root_view -> {
                    NewsCommentReplyActivity.startWithFilter(this, model.id, this.isFromBussiness)
                }

                R.id.tv_reply_count -> {
                    NewsCommentReplyActivity.startWithFilter(this, model.id, this.isFromBussiness)
                }

                R.id.iv_img1 -> {
                    PanasiaLifePreviewActivity.startWithUrls(this, imgList, 0)
                }
                R.id.iv_img2 -> {
                    PanasiaLifePreviewActivity.startWithUrls(this, imgList, 1)
                }
                R.id.iv_img3 -> {
                    PanasiaLifePreviewActivity.startWithUrls(this, imgList, 2)
                }
            }
        }
    }

    override fun onGetListFail() {
        // Only pages after the first mark a load-more failure. A page-1 failure leaves the list as
        // it is.
        if(mPage > 1) {
            listAdapter.loadMoreFail()
        }
    }

    override fun onGetListEmpty() {
        // An empty result still adds the ad footer to the list.
        listAdapter.addFooterView(footerView)
    }

    fun reset() {
        // Removes all rows, announces removal of the previous count and sets the page back to 1.
        val size = listAdapter.data.size
        listAdapter.data.clear()
        listAdapter.notifyItemRangeRemoved(0, size)
        mPage = 1
    }

    override fun onAdmireShopCommentSuccess(resultModel: BusinessAdmireCommentResultModel) {

    }

    override fun onAdmireSuccess(result: BusinessAdmireResultModel) {
        // Status 1 means liked: the count goes up by one and the task is reported as op 8, which
        // getTaskStatusFinish shows no dialog for. Any other status means unliked and the count
        // goes down by one. So a total of 10 becomes 11 or 9.
        if (result.status == "1") {
            taskPresenter.getTaskStatus(8.toString(),"",0)
            mBusinessDetailModel.is_admire = 1
            mBusinessDetailModel.admire_total += 1

        } else {
            mBusinessDetailModel.is_admire = 0
            mBusinessDetailModel.admire_total -= 1
        }

        setAdmireData()
    }

    override fun onAdmireFail() {

    }

    override fun onCollectBusinessFinish(result: ResultBean<Any>) {

        // Code 0 means success. It shows the collected icon and a toast, then reports op 10 with
        // businessModel's id. Any other code shows the server's message.
        if (result.code == 0) {
            mBusinessDetailModel.is_collect = 1
            setCollectStateView()
            ToastUtils.showShort("收藏成功")

            businessModel?.run {
                taskPresenter.getTaskStatus(10.toString(),this.id,1)
            }
        } else {
            ToastUtils.showShort(result.msg)
        }
    }

    override fun onCollectBusinessFail() {
        ToastUtils.showShort("收藏失败")
    }

    override fun onCancelCollectBusinessFinish(result: ResultBean<Any>) {
        // Code 0 switches back to the normal icon. Any other code shows a failure toast.
        if (result.code == 0) {
            mBusinessDetailModel.is_collect = 0
            setCollectStateView()
            ToastUtils.showLong("取消成功")
        } else {
            ToastUtils.showShort("取消失败")
        }
    }

    override fun onCancelCollectBusinessFail() {
        ToastUtils.showShort("取消失败")
    }
}
