/*
 * Shows one school's detail page. The header is filled from a School passed in the launch intent,
 * and the body is a vlayout RecyclerView whose sections are built from data the presenter loads.
 * onCreate sets up the adapter, starts the page-view timer, reads the school and requests its
 * detail. getEducationDetailFinish appends the media, name, tag, info, stats and intro-heading
 * sections, then requests the HTML content, which getSchoolDetailContentSuccess appends as a
 * WebView section. The shared adapters list only gets items added, and it is handed to
 * delegateAdapter again after each round of additions.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZVideoPlayer

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.core.ext.formatTime
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.city.adapter.ContentDetailTitleAdapter
import com.zennorel.panasia.ui.city.adapter.EducationDetailBannerAdapter
import com.zennorel.panasia.ui.city.adapter.EducationDetailInfoItemAdapter
import com.zennorel.panasia.ui.city.adapter.EducationDetailSumAdapter
import com.zennorel.panasia.ui.city.adapter.EducationDetailVideoAdapter
import com.zennorel.panasia.ui.city.adapter.EducationTagAdapter
import com.zennorel.panasia.ui.city.adapter.NewsDetailWebviewAdapter
import com.zennorel.panasia.ui.city.adapter.SimpleImagesAdapter
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.EducationDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.EducationDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationDetailInfoModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.view.StateView
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_education_detail_layout.*

import java.util.LinkedList

/**
 * Implements the contract's View callbacks and also handles its own clicks, StateView retry taps
 * and app bar offset changes.
 */
@Presenter(EducationDetailPresenterImpl::class)
@LayoutRes(R.layout.activity_education_detail_layout)
class EducationDetailActivity : PanasiaBaseMvpActivity<EducationDetailContract.View, EducationDetailContract.Presenter>(), View.OnClickListener, EducationDetailContract.View, StateView.OnErrorClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Created on first use, which is initAdapter during onCreate.
     */
    private val vlayout by lazy {
        VirtualLayoutManager(this)
    }

    /**
     * Assigned in initAdapter, which onCreate runs first, so the load callbacks can use it.
     */
    private lateinit var delegateAdapter: DelegateAdapter

    /**
     * Stays null until getEducationDetailFinish runs; share and the page-view report both read it.
     */
    private var detailModel: EducationDetailInfoModel? = null
    /**
     * Created by the first content result and reused for later ones, so only one WebView section
     * is ever appended.
     */
    var mNewsDetailWebviewAdapter: NewsDetailWebviewAdapter? = null
    var mStateView: StateView? = null

    /**
     * Null when the bundle or its parcelable is missing, and then no load request is made.
     */
    private var school: EducationNewsModel.School? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
        dayPvUtils.recordStartTime()
        initListener()
        // The School is expected as a parcelable under SCHOOL_MODEL inside the bundle extra named
        // activity_bundle.
        val bundle = intent.getBundleExtra("activity_bundle")
        bundle?.run {
            school = getParcelable(SCHOOL_MODEL)
            initUI(school)
        }
        school?.let {
            // Starts the chain: detail first, then getEducationDetailFinish requests the content.
            mPresenter.loadSchoolDetail(it.id)
        }
    }

    private fun initListener() {
        app_bar.addOnOffsetChangedListener(this)
        iv_back.setOnClickListener(this)
        iv_more.setOnClickListener(this)
    }

    private fun initUI(data: EducationNewsModel.School?) {
        data?.run {
            tv_source.text = data.source
            // The StateView is only created when a school was passed, so otherwise mStateView
            // stays null and every later call on it through ?. does nothing.
            mStateView = StateView.inject(this@EducationDetailActivity)?.apply {
                setLoadingResource(R.layout.layout_loading)
                setRetryResource(R.layout.layout_net_error)
                setOnErrorClickListener(this@EducationDetailActivity)
            }
            mStateView?.showLoading()
            // A blank title leaves the layout's own text in place; the source fields follow the
            // same rule.
            if (!data.title.isBlank()) {
                tv_title.text = data.title
            }
            // Pushes the loading and retry views down by the action bar height.
            mStateView?.setTopMargin(resources.getDimensionPixelSize(R.dimen.actionBarSize))
            if (!data.source.isBlank()) {
                tv_source.text = data.source
                tv_source_small.text = data.source
            }

            // create_time is in seconds and formatTime takes milliseconds, so 1700000000 becomes
            // 1700000000000 before formatting as month-day hour:minute.
            tv_date.text = (create_time * 1000L).formatTime("MM-dd HH:mm")
        }
        rv_detail.isFocusableInTouchMode = false
        rv_detail.requestFocus()
        rv_detail.setHasFixedSize(true)
    }

    /**
     * Shared by rv_detail and the banner adapter; up to 20 views of view type 0 are kept for
     * reuse.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Section order in this list is the order on screen.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

    private fun initAdapter() {
        rv_detail.layoutManager = vlayout
        rv_detail.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        // The false flag tells DelegateAdapter that its sub-adapters do not share view types.
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_detail.adapter = delegateAdapter
    }

    /**
     * Retry only reloads the HTML content and does not request the detail again.
     */
    override fun onErrorClick() {
        school?.let {
            mPresenter.loadSchoolDetailContent(it.id)
        }
    }

    /**
     * Collapsing makes offset negative. fraction reaches 1 when the bar has scrolled to its range
     * minus 48 scaled pixels. For example, with a range of 300 px and 48 scaling to 144, the
     * divisor is 156, so an offset of -78 gives 0.5. The header then fades to half opacity while
     * the small source text and the white bar reach half, an alpha of 127.
     */
    override fun onOffsetChanged(app: AppBarLayout, offset: Int) {
        var fraction =
            Math.abs(offset) * 1.0f / (app.totalScrollRange - scaleToPxInt(48))
        // The clamp keeps alphas in 0..1 and the color alpha at most 255 over the last 48 units of
        // scroll.
        if (fraction > 1) {
            fraction = 1.0f
        }
        llt_head.alpha = 1 - fraction
        tv_source.alpha = fraction
        rlt_bar.setBackgroundColor(UIUtil.colorWithAlpha(resources.getColor(R.color.white), (fraction * 255).toInt()))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // Guards against calling finish twice on repeated taps.
                if (!isFinishing) {
                    finish()
                }
            }

            R.id.iv_more -> {
                // Item ids 0 (share) and 1 (report) are the values matched in onMenuClick below.
                ActionBarPopMenu(this@EducationDetailActivity).addItemByRes(
                    0,
                    R.string.news_detail_share,
                    R.drawable.ic_detail_share
                )
                    .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
                    .refreshItems()
                    .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                        override fun onMenuClick(menuItem: MenuItem?) {
                            when (menuItem?.id) {
                                0 -> {
                                    onNewsEmail()
                                }

                                1 ->
                                    PanasiaApplication.instance.requireLogin {
                                        NewsComplaintActivity.start(this@EducationDetailActivity, school!!.id, ComplaintType.EUD_SCH)
                                    }
                            }
                        }
                    })
                    .showWithOffset(v, 0)
            }
        }
    }

    fun onNewsEmail() {
        // Returns early while detailModel is still null.
        val model = detailModel ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        // Share needs the loaded detail; opening the menu before the detail arrives does
        // nothing.
        intent.putExtra(Intent.EXTRA_SUBJECT, model.title)
        // The shared text is the model's copy_url.
        intent.putExtra(Intent.EXTRA_TEXT, model.copy_url)
        startActivity(Intent.createChooser(intent, R.string.send_email_hint.getStringRes()))
    }

    override fun getEducationDetailFinish(data: EducationDetailInfoModel) {
        detailModel = data
        // Only one media section is added, in priority order: a non-blank video URL wins over
        // banners, and banners win over cover images. For example, with a blank video and no
        // banners but three covers, only the first cover is shown.
        if (!data.video_url.isBlank()) {
            adapters.add(EducationDetailVideoAdapter(this, data))
        } else if (data.banner_img.isNotEmpty()) {
            adapters.add(EducationDetailBannerAdapter(this, data.banner_img, viewPool) { position, s ->
            })
        } else if (data.cover_img.isNotEmpty()) {
            adapters.add(SimpleImagesAdapter(this, data.cover_img.subList(0, 1)))
        }
        // Row labels for the stats section come from this string array, indexed by position.
        val images = getStringArray2(R.array.education_sum_item)
        adapters.apply {
            add(ContentDetailTitleAdapter(this@EducationDetailActivity, data.school_name))
            add(EducationTagAdapter(this@EducationDetailActivity, data.label))
            add(
                EducationDetailInfoItemAdapter(
                    this@EducationDetailActivity, listOf(
                        Triple(R.drawable.ic_edu_net, data.web_url, true),
                        Triple(R.drawable.ic_edu_sc, data.school_type, false),
                        Triple(R.drawable.ic_edu_lang, data.school_lang, false),
                        Triple(R.drawable.ic_edu_loc, data.address, true),
                        Triple(R.drawable.ic_edu_call, data.contact_number, true)
                    )
                )
            )
            add(SimpleCustomDivider(this@EducationDetailActivity))
            add(ContentDetailTitleAdapter(this@EducationDetailActivity, R.string.edu_school_title.getStringRes()))
            add(
                EducationDetailSumAdapter(
                    this@EducationDetailActivity, listOf(
                        Triple(R.drawable.ic_tuition_detail, images[0], data.tuition),
                        Triple(R.drawable.ic_enroll_rate, images[1], data.enroll_rate),
                        Triple(R.drawable.ic_national_stu, images[2], data.student_num),
                        Triple(R.drawable.ic_tea_stu_ratio, images[3], data.tea_stu_rate),
                        Triple(R.drawable.ic_ap_detail, images[4], data.ap_course),
                        Triple(R.drawable.ic_national_stu, images[5], data.inter_stu_rate),
                        Triple(R.drawable.ic_high_tea, images[7], data.senior_teach)
                    )
                )
            )
            add(SimpleCustomDivider(this@EducationDetailActivity))
            add(ContentDetailTitleAdapter(this@EducationDetailActivity, R.string.edu_school_intro.getStringRes()))
        }
        // The intro heading is the last section here, so the content section appended later sits
        // directly under it.
        delegateAdapter.setAdapters(adapters)
        // The content request is only made after the detail sections are in place.
        school?.let { mPresenter.loadSchoolDetailContent(it.id) }
    }

    override fun getSchoolDetailContentSuccess(data: NewsDetailEntity) {
        // The first result creates the WebView section, appends it, re-applies the list and shows
        // the content.
        if (mNewsDetailWebviewAdapter == null) {
            mNewsDetailWebviewAdapter =
                    NewsDetailWebviewAdapter(this, data.content, mWebViewListener)
            adapters.add(mNewsDetailWebviewAdapter!!)
            delegateAdapter.setAdapters(adapters)
            delegateAdapter.notifyDataSetChanged()
            mStateView?.showContent()
            // injectImageClick runs one second after the content is shown; the safe call skips it
            // if the adapter has since been cleared.
            delayFunc(1000L) {
                mNewsDetailWebviewAdapter?.injectImageClick()
            }
        } else {
            // Later results, such as a retry, reload the existing WebView instead of adding
            // another section.
            mNewsDetailWebviewAdapter!!.loadContent(data.content)
            mStateView?.showContent()
        }
    }

    override fun getSchoolDetailContentFail() {
    }

    /**
     * A deleted school closes the page.
     */
    override fun onSchoolDetailDelete() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView paused in onPause, when a content section exists.
        if (mNewsDetailWebviewAdapter != null && mNewsDetailWebviewAdapter?.webView != null) {
            mNewsDetailWebviewAdapter?.webView?.onResume()
        }
    }

    override fun onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) return else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing video whenever the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos()
        // contentHeight is null without a WebView section and 0 before it lays out, and the report
        // is skipped in both cases.
        val totalHeight = mNewsDetailWebviewAdapter?.webView?.contentHeight?.toDouble()
        val scroll = rv_detail.computeVerticalScrollOffset().toDouble()
        if (totalHeight != null && totalHeight != 0.0) {
            // Reports reading progress as the RecyclerView scroll offset against the WebView
            // content height, tagged with the detail's type and id.
            dayPvUtils.reportPv(totalHeight, scroll, detailModel!!.type, detailModel!!.id)
        }
        mNewsDetailWebviewAdapter?.webView?.onPause()
    }

    /**
     * recordStartTime is called in onCreate, and reportPv uses this same instance in onPause.
     */
    val dayPvUtils: DayPvUtils by lazy {
        DayPvUtils()
    }

    /**
     * Callbacks from the content WebView. Only a load error changes the UI, switching the
     * StateView to its retry view.
     */
    val mWebViewListener: WebViewListener = object : WebViewListener() {
        override fun onPageLoadStart() {
            Log.d("charco", "onWebviewLoadLoading")
        }

        override fun onPageLoadFinish() {
            Log.d("charco", "onWebviewLoadSuccess")
        }

        override fun onLoadError() {
            mStateView?.showRetry()
            Log.d("charco", "onWebviewLoadFail")
        }

        override fun onProgressComplete() {
            super.onProgressComplete()
        }

        // Only http and https links are forwarded to WebViewActivity; the method returns true for
        // every URL.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> {
                    WebViewActivity.start(this@EducationDetailActivity, url, null)
                }
            }
            return true
        }
    }

    companion object {
        /**
         * Bundle key under which callers put the School parcelable.
         */
        const val SCHOOL_MODEL = "school_model"
    }
}
