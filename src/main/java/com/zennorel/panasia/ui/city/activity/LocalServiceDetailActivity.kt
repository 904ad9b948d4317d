/*
 * Shows the detail page of one local service entry (food, attraction or hotel) as a single
 * RecyclerView built from vlayout delegate adapters. onCreate reads an id from the
 * "activity_bundle" extra and calls loadData, which shows a loading placeholder and asks the
 * presenter for the detail. The presenter answers through getLocalServiceDetail with a Triple of
 * detail, HTML content and nearby stores, and that method rebuilds the whole list. The loaded
 * model is shared state: the pop-up menu, the options menu, the collect handlers and the page-view
 * report all read it. Tapping a nearby store reloads this same screen with that store's id.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.city.adapter.NewsDetailWebviewAdapter
import com.zennorel.panasia.ui.city.adapter.SimpleImagesAdapter
import com.zennorel.panasia.ui.city.adapter.VLayoutEmptyAdapter
import com.zennorel.panasia.ui.city.adapter.local.service.detail.LocalServiceDetailCategoryAdapter
import com.zennorel.panasia.ui.city.adapter.local.service.detail.LocalServiceDetailDescribeAdapter
import com.zennorel.panasia.ui.city.adapter.local.service.detail.LocalServiceDetailInfoItemAdapter
import com.zennorel.panasia.ui.city.adapter.local.service.detail.LocalServiceDetailTitleAdapter
import com.zennorel.panasia.ui.city.adapter.local.service.detail.LocalServiceNearStoreAdapter
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.LocalServiceDetailContract
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.mvp.LocalServiceDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.LocalNearStoreModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailContentModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailModel
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.utils.DayPvUtils
import kotlinx.android.synthetic.main.activity_local_service_detail.*
import java.util.LinkedList

@LayoutRes(R.layout.activity_local_service_detail)
@Presenter(LocalServiceDetailPresenterImpl::class)
class LocalServiceDetailActivity : PanasiaBaseMvpActivity<LocalServiceDetailContract.View, LocalServiceDetailContract.Presenter>(), LocalServiceDetailContract.View {
    /**
     * The start time is recorded in onCreate, and the report is sent from onPause.
     */
    val dayPvUtils by lazy { DayPvUtils() }

    /**
     * Stays null until the first getLocalServiceDetail, so menu actions chained on it with ?.run
     * do nothing before data arrives.
     */
    var localServiceDetailModel: LocalServiceDetailModel? = null

    /**
     * Held so that onPause, onResume and the delayed image-click injection can reach its webView;
     * it is replaced on every load.
     */
    var mNewsDetailWebviewAdapter: NewsDetailWebviewAdapter? = null

    /**
     * Defaults to HOTEL and is overwritten in getLocalServiceDetail from the entry type; an
     * unmatched type keeps the previous values. The complaint and collect calls read these at tap
     * time.
     */
    var complaintType: ComplaintType = ComplaintType.HOTEL
    var collectType: CollectType = CollectType.HOTEL

    /**
     * The list order is the on-screen order of sections; it is cleared and refilled on each load.
     */
    private val adapters: LinkedList<DelegateAdapter.Adapter<*>> = LinkedList()

    /**
     * Created lazily because it needs the activity as context; every DelegateAdapter made in
     * initAdapter shares it.
     */
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    private val viewPool = RecyclerView.RecycledViewPool()

    val mWebViewListener = object : WebViewListener() {
        override fun onProgressComplete() {
            super.onProgressComplete()
        }

        // Always returns true, so the embedded WebView never navigates by itself. Only http and
        // https links open in WebViewActivity, and any other scheme is silently ignored.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> {
                    WebViewActivity.start(this@LocalServiceDetailActivity, url, null)
                }
            }
            return true
        }

        override fun onPageLoadStart() {
        }

        override fun onPageLoadFinish() {
        }

        override fun onLoadError() {
        }
    }

    private lateinit var delegateAdapter: DelegateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dayPvUtils.recordStartTime()
        // Runs here so delegateAdapter is initialised even when no id is passed; loadData calls it
        // again.
        initAdapter()

        setTitle("")

        // If the bundle or id is missing, nothing is requested and the list stays empty.
        intent.getBundleExtra("activity_bundle")?.getString("id")?.let {
            loadData(it)
        }
        iv_back.setOnClickListener {
            if (!isFinishing) {
                finish()
            }
        }
        iv_more.setOnClickListener {
            onMoreClick(it)
        }
    }

    /**
     * The popup is rebuilt on every tap, so the collect icon always reflects the current
     * is_collect value. For example, 1 shows ic_detail_collected and any other value, including a
     * null model, shows ic_detail_collect. Item ids are 0 (share), 1 (report) and 3 (collect).
     */
    fun onMoreClick(v: View) {
        val menu = ActionBarPopMenu(this@LocalServiceDetailActivity)
            .addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
            .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report).run {
                addItemByRes(
                    3,
                    R.string.news_detail_collect,
                    if (localServiceDetailModel?.is_collect == 1) R.drawable.ic_detail_collected else R.drawable.ic_detail_collect
                )
            }.refreshItems()
            .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                override fun onMenuClick(item: MenuItem) {
                    when (item.id) {
                        0 -> {
                            localServiceDetailModel?.run {
                                onSendEmail(this.title, this.copy_url)
                            }
                        }
                        1 -> {
                            localServiceDetailModel?.run {
                                // The complaint opens only when requireLogin() returns true.
                                if (PanasiaApplication.instance.requireLogin()) {
                                    onComplain(this.id)
                                }
                            }
                        }
                        3 -> {
                            if (PanasiaApplication.instance.requireLogin()) {
                                // Toggles the collect state: 1 means the entry is already
                                // collected, so the tap cancels; any other value collects.
                                if (localServiceDetailModel?.is_collect == 1) {
                                    onCancelCollect()
                                } else {
                                    onCollect()
                                }
                            }
                        }
                    }
                }
            })
            .showWithOffset(v, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_more_option, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs again after each invalidateOptionsMenu from the collect handlers. Both branches set
        // the same icon, and only the title differs.
        if (localServiceDetailModel?.is_collect == 1) {
            menu?.run { findItem(R.id.action_menu_collection).setIcon(R.drawable.ic_menu_collection).setTitle(R.string.cancel_collect) }
        } else {
            menu?.run { findItem(R.id.action_menu_collection).setIcon(R.drawable.ic_menu_collection).setTitle(R.string.collect) }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_menu_share -> {
                localServiceDetailModel?.run {
                    onSendEmail(this.title, this.copy_url)
                }
                true
            }
            R.id.action_menu_report -> {
                localServiceDetailModel?.run {
                    if (PanasiaApplication.instance.requireLogin()) {
                        onComplain(this.id)
                    }
                }
                true
            }
            R.id.action_menu_shield -> {
                true
            }
            R.id.action_menu_collection -> {
                if (PanasiaApplication.instance.requireLogin()) {
                    if (localServiceDetailModel?.is_collect == 1) {
                        onCancelCollect()
                    } else {
                        onCollect()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getLocalServiceDetail(models: Triple<LocalServiceDetailModel, LocalServiceDetailContentModel, LocalNearStoreModel>) {
        // Both are cleared so the loading placeholder and any earlier entry's sections are dropped
        // before the rebuild.
        adapters.clear()
        delegateAdapter.clear()

        localServiceDetailModel = models.first

        // Maps the entry type onto the complaint and collect categories used later by onComplain
        // and the collect calls.
        when (LocalServiceTypeEnum.typeConvertEnum(models.first.type)) {
            LocalServiceTypeEnum.FOOD -> {
                complaintType = ComplaintType.FOODS
                collectType = CollectType.FOOD
            }
            LocalServiceTypeEnum.ATTRACTIONS -> {
                complaintType = ComplaintType.VIEWS
                collectType = CollectType.VIEWS
            }
            LocalServiceTypeEnum.HOTEL -> {
                complaintType = ComplaintType.HOTEL
                collectType = CollectType.HOTEL
            }
            else -> {}
        }

        tb_title.text = models.first.title

        // 图片
        if (models.first.img.isNotEmpty()) {
            adapters.add(SimpleImagesAdapter(getContext(), listOf(models.first.img)))
        }

        // 标题
        adapters.add(LocalServiceDetailTitleAdapter(getContext(), models.first.title))

        // 简介
        if (models.first.type == LocalServiceTypeEnum.FOOD.type) {
            adapters.add(LocalServiceDetailCategoryAdapter(getContext(), Pair(models.first.master_category, models.first.sub_category)))
            adapters.add(LocalServiceDetailDescribeAdapter(getContext(), models.first.describe, Color.parseColor("#626262")))
        } else {
            adapters.add(LocalServiceDetailDescribeAdapter(getContext(), models.first.describe, Color.parseColor("#333333")))
        }

        // 信息item
        adapters.add(LocalServiceDetailInfoItemAdapter(getContext(), listOf(
           Triple(R.drawable.icon_business_detail_time, getStringFormat(R.string.local_service_detail_open_date, models.first.open_date), false),
           Triple(R.drawable.icon_business_location,  getStringFormat(R.string.local_service_detail_address, models.first.address), true),
           Triple(R.drawable.icon_business_detail_telephone, getStringFormat(R.string.local_service_detail_telphone, models.first.telphone), true)
        )))

        adapters.add(SimpleCustomDivider(getContext()))
        // The HTML body from the second Triple element is rendered here. Link taps inside it go
        // through mWebViewListener.
        mNewsDetailWebviewAdapter = NewsDetailWebviewAdapter(this, models.second.content, mWebViewListener)
        adapters.add(mNewsDetailWebviewAdapter!!)

        adapters.add(SimpleCustomDivider(getContext()))

        // The nearby section appears only when the list is non-null and non-empty. Tapping a store
        // calls loadData with its id, which replaces this page's content in place instead of
        // opening a new activity.
        if (!models.third.list.isNullOrEmpty()) {
            adapters.add(LocalServiceDetailTitleAdapter(getContext(), getString4(R.string.local_service_detail_near_store)))
            adapters.add(LocalServiceNearStoreAdapter(getContext(), models.third.list) { _, id ->
                loadData(id)
            })
        }

        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()

        // Runs one second after the list is set. The field is read when the block runs, so a load
        // that finishes in between receives the call instead.
        delayFunc(1000) {
            mNewsDetailWebviewAdapter?.injectImageClick()
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Landscape hides the status bar with FLAG_FULLSCREEN, and portrait swaps back to
        // FLAG_FORCE_NOT_FULLSCREEN. Each branch clears the opposite flag first so the two never
        // stay set together.
        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    private fun loadData(code: String) {
        // Builds a fresh DelegateAdapter before the placeholder is shown.
        initAdapter()
        adapterLoading()

        // The second argument is half the screen width in pixels; for example, a 1080 px wide
        // screen passes 540.
        mPresenter.loadLocalServiceDetailByCode(code, resources.displayMetrics.widthPixels / 2)
    }

    override fun onPause() {
        super.onPause()
        // The report is sent only while the network is connected, and only when the WebView has a
        // non-zero content height, so a page whose body never rendered is not reported. The scroll
        // offset of the whole list is sent with it, and an empty id is used if no model was
        // loaded.
        onNetworkConnected {
            val height = mNewsDetailWebviewAdapter?.webView?.contentHeight?.toDouble()
            val offset = rv_content.computeVerticalScrollOffset()
            if (height != null && height != 0.0) {
                dayPvUtils.reportPv(height, offset.toDouble(), 3, localServiceDetailModel?.id ?: "")
            }
        }
        // Pauses the WebView together with the activity; onResume resumes it.
        mNewsDetailWebviewAdapter?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mNewsDetailWebviewAdapter?.webView?.onResume()
    }

    override fun collectFail() {
        // Sets back the optimistic 1 written by onCollect and refreshes the options menu. The
        // popup picks up the change the next time it is built.
        localServiceDetailModel?.is_collect = 0
        invalidateOptionsMenu()
    }

    override fun cancelCollectFail() {
        // Sets back the optimistic 0 written by onCancelCollect.
        localServiceDetailModel?.is_collect = 1
        invalidateOptionsMenu()
    }

    fun onSendEmail(newsTitle: String, sourceUrl: String) {
        // Opens a share chooser with the title as subject and copy_url as body text.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_SUBJECT, newsTitle)
        intent.putExtra(Intent.EXTRA_TEXT, sourceUrl)
        startActivity(Intent.createChooser(intent, getString4(R.string.send_email_hint)))
    }

    fun onComplain(newsId: String) {
        // Uses the complaintType chosen during the last load.
        NewsComplaintActivity.start(this, newsId, complaintType)
    }

    fun onCollect() {
        // A local copy is needed for a smart cast, since the property is a mutable var. Nothing
        // happens when the model or its id is null. The flag is set to 1 before the request, and
        // collectFail reverts it.
        val localServiceDetailModelTemp = localServiceDetailModel
        if (localServiceDetailModelTemp != null) {
            localServiceDetailModelTemp.id?.let {
                localServiceDetailModelTemp.is_collect = 1
                mPresenter.collectLocalService(it, collectType)

                invalidateOptionsMenu()
            }
        }
    }

    fun onCancelCollect() {
        // The menus call this only when is_collect is 1, which requires a loaded model; the id
        // must also be non-null or the !! throws. The flag is set to 0 before the request, and
        // cancelCollectFail reverts it.
        localServiceDetailModel?.is_collect = 0

        mPresenter.cancelCollectLocalService(localServiceDetailModel?.id!!, collectType)

        invalidateOptionsMenu()
    }

    private fun initAdapter() {
        // Each call attaches a new DelegateAdapter to the same layout manager and view pool.
        // Recycled views of type 0 are capped at 20.
        rv_content.layoutManager = vlayout
        rv_content.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_content.adapter = delegateAdapter
    }

    private fun adapterLoading() {
        // Appends a placeholder row; getLocalServiceDetail clears it when data arrives.
        adapters.add(VLayoutEmptyAdapter(this))
        delegateAdapter.setAdapters(adapters)
    }
}
