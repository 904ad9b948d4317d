/*
 * Shows a car series detail screen: onCreate reads a series id from the "activity_bundle" extra,
 * shows a loading state and asks the presenter for the detail. getNewCarDetailFinish later fills a
 * VirtualLayoutManager-driven RecyclerView (banner, title info, divider, tab strip) and a
 * ViewPager from the returned model. Two nested posts then push the toolbar views below the status
 * bar. As the AppBarLayout collapses, onOffsetChanged fades the toolbar background in and
 * cross-fades the back and more icons, using lastDy and iconsTransitioned so each transition runs
 * once per scroll direction. The more menu opens only after a model has arrived, because sharing
 * reads it.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertContext
import com.zennorel.core.ext.getStringArrayRes
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.adapter.CityChannelPageTabAdapter
import com.zennorel.panasia.ui.city.adapter.NewCarDetailPageAdapter
import com.zennorel.panasia.ui.city.adapter.NewCarDetailTitleInfoAdapter
import com.zennorel.panasia.ui.city.adapter.SecondhandCarDetailBannerAdapter
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.NewCarDetailContract
import com.zennorel.panasia.ui.city.mvp.NewCarDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.LinkedList

@LayoutRes(R.layout.activity_new_car_detail_layout)
@Presenter(NewCarDetailPresenterImpl::class)
class NewCarDetailActivity : PanasiaBaseMvpActivity<NewCarDetailContract.View, NewCarDetailContract.Presenter>()
    , NewCarDetailContract.View, AppBarLayout.OnOffsetChangedListener {
    companion object {
        const val SERIES_ID = "series_id"
    }

    /**
     * Created on first access, which happens in initAdapter during onCreate.
     */
    private val vlayout by lazy {
        VirtualLayoutManager(this)
    }
    /**
     * Stays 0 when the intent carries no bundle; it is also what the report action sends.
     */
    private var seriesId = 0

    /**
     * Shared with the banner adapter; initAdapter caps view type 0 at 20 recycled views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Absolute app bar offset from the previous callback, compared with the current one to tell
     * collapsing from expanding.
     */
    private var lastDy = 0
    /**
     * True once the icons have switched to their second layer, so the transition is not restarted
     * on every further collapse step.
     */
    private var iconsTransitioned = false
    /**
     * Null until getNewCarDetailFinish runs; the more button returns early while null, and
     * onNewsEmail relies on that with !!.
     */
    private var model: NewCarDetail? = null

    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply()
        setStatusBarDarkFont(true)

        // Must run before the presenter is called, because getNewCarDetailFinish uses the lateinit
        // delegateAdapter.
        initAdapter()

        val bundle = intent.getBundleExtra("activity_bundle")


        // Without a bundle nothing is loaded and no loading state is shown.
        if (bundle != null) {
            seriesId = bundle.getInt(SERIES_ID)


            loading()
            mPresenter.loadNewCarDetail(seriesId)
        }
        val rootView = window.decorView
        // Example: a 60 px status bar with scaleToPxInt(285) = 570 gives 630, to which the bar's
        // own height is added below.
        val layoutHeight = Utils.getStatusBarHeight(this) + scaleToPxInt(285)
        // The nested post runs the block only after messages already queued behind the first post,
        // so the inflated views and their layout params are in place.
        rootView.post {
            rootView.post {
                // Moves the icon bar down by the status bar height; the cast requires its parent
                // to be a FrameLayout.
                val layoutP = rootView.findViewById<RelativeLayout>(R.id.rlt_bar).layoutParams as FrameLayout.LayoutParams
                layoutP.topMargin = Utils.getStatusBarHeight(this)
                rootView.findViewById<RelativeLayout>(R.id.rlt_bar).layoutParams = layoutP

                rootView.findViewById<RecyclerView>(R.id.top_recycler).layoutParams.height = layoutHeight + layoutP.height
                val bgLayoutParams = rootView.findViewById<View>(R.id.toolbar_bg).layoutParams
                // Grows the toolbar background so it also covers the area under the status bar.
                bgLayoutParams.height = bgLayoutParams.height + Utils.getStatusBarHeight(this)
                rootView.findViewById<View>(R.id.toolbar_bg).layoutParams = bgLayoutParams
                // Collapsing stops at the background height plus 40 scaled px, the tab height
                // given to CityChannelPageTabAdapter, so the tab strip stays visible when
                // collapsed.
                rootView.findViewById<CollapsingToolbarLayout>(R.id.car_tool_bar).minimumHeight = bgLayoutParams.height + scaleToPxInt(40) + 1
            }

        }
        initLIstener()
        // With cross-fade the first layer fades out while the second fades in, instead of the
        // second being drawn over the first.
        back.setCrossFadeEnabled(true)
        more.setCrossFadeEnabled(true)
        findViewById<ImageView>(R.id.iv_back).setImageDrawable(back)
        findViewById<ImageView>(R.id.iv_more).setImageDrawable(more)
    }

    /**
     * Layer 0 shows while expanded, and layer 1 after startTransition.
     */
    val back =
        TransitionDrawable(arrayOf(getDrawableWithBounds(R.drawable.ic_car_detail_back), getDrawableWithBounds(R.drawable.ic_nav_black)))

    val more =
         TransitionDrawable(arrayOf(getDrawableWithBounds(R.drawable.ic_car_detail_more), getDrawableWithBounds(R.drawable.icon_more_black)))

    private fun initLIstener() {
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener { v ->
            if (model == null) {
                return@setOnClickListener
            }
            ActionBarPopMenu(this)
                    .addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
                    .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
                    .refreshItems()
                    .setOnMenuClickListener {
                        // Item ids match those given to addItemByRes: 0 shares, 1 opens a
                        // complaint for this series.
                        when (it.id) {
                            0 -> {
                                onNewsEmail()
                            }
                            1 -> {
                                NewsComplaintActivity.start(this, seriesId.toString(), ComplaintType.NEW_CAR)
                            }
                            2 -> {
                                // 菜单中未添加屏蔽项
                                alertContext(getStringRes(R.string.news_detail_block_message), getStringRes(R.string.news_detail_block_title)) {
                                    setPositiveButtonRes(R.string.news_detail_block) { onBlockClick() }
                                    setNegativeButtonRes(R.string.cancel)
                                }.show()
                            }
                        }
                    }
                    .showWithOffset(v, 0)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Avoids calling finish again while the activity is already finishing.
            if(!isFinishing){
                finish()
            }
        }
    }


    private fun onBlockClick() {
    }

    /**
     * Sends the car name as subject and copy_url as body through a chooser; only reached from the
     * menu after model is set.
     */
    fun onNewsEmail() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "plain/text"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, model!!.car_info.name)
        shareIntent.putExtra(Intent.EXTRA_TEXT, model!!.car_info.copy_url)
        startActivity(Intent.createChooser(shareIntent, getStringRes(R.string.send_email_hint)));
    }

    override fun onOffsetChanged(app: AppBarLayout, verticalOffset: Int) {
        // Elevation is 0 while more than 100 px of scroll range remains; e.g. range 600 at offset
        // -550 leaves 50, so the 4-scaled-px elevation applies.
        findViewById<FrameLayout>(R.id.toolbar_layout).setElevation(if (app.totalScrollRange + verticalOffset > 100) 0f else scaleToPxInt(4).toFloat())
        // Goes from 0 when expanded to 1 when fully collapsed; offset -300 of 600 gives 0.5.
        val alpha = Math.abs(verticalOffset).toFloat() / app.totalScrollRange
        findViewById<View>(R.id.toolbar_bg).alpha = alpha

        // Rounding to 0 means alpha below 0.5; with lastDy larger the bar is expanding, so the
        // icons snap back to layer 0.
        if (Math.round(alpha) == 0 && lastDy > Math.abs(verticalOffset)) {
            back.resetTransition()
            more.resetTransition()
            iconsTransitioned = false
        } else if (Math.round(alpha) == 1 && lastDy < Math.abs(verticalOffset) && !iconsTransitioned) {
            back.startTransition(500)
            more.startTransition(500)
            iconsTransitioned = true
        }
        lastDy = Math.abs(verticalOffset)
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.top_recycler).run {
            layoutManager = vlayout
        }
        findViewById<RecyclerView>(R.id.top_recycler).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)

        delegateAdapter = DelegateAdapter(vlayout, false)


        findViewById<RecyclerView>(R.id.top_recycler).adapter = delegateAdapter
    }


    /**
     * Called with the presenter's result; both lists are cleared first so a repeated result does
     * not stack sections.
     */
    override fun getNewCarDetailFinish(model: NewCarDetail) {
        this@NewCarDetailActivity.model = model
        unloading()
        delegateAdapter.clear()
        adapters.clear()

        with(adapters) {
            // Banner height is status bar plus 165 scaled px plus the measured icon bar height;
            // the click callback ignores clicks.
            add(SecondhandCarDetailBannerAdapter(this@NewCarDetailActivity,
                    model.car_info.series_img, viewPool, (Utils.getStatusBarHeight(this@NewCarDetailActivity) + scaleToPxInt(165) + findViewById<RelativeLayout>(R.id.rlt_bar).height)) { _, _ ->
            })

            add(NewCarDetailTitleInfoAdapter(this@NewCarDetailActivity, model.car_info))
            add(SimpleCustomDivider(this@NewCarDetailActivity))
            // The tab strip drives vp_new_car, and its 40 scaled px height matches the collapsed
            // minimum height set in onCreate.
            add(CityChannelPageTabAdapter(this@NewCarDetailActivity,
                    R.array.new_detail_tab.getStringArrayRes().toList(),
                    viewPager = findViewById(R.id.vp_new_car), tabHeight = scaleToPxInt(40)))

        }

        // Sections appear top to bottom in the order they were added.
        delegateAdapter.setAdapters(adapters)
        // The pager receives the whole model and hosts its pages in supportFragmentManager.
        findViewById<ViewPager>(R.id.vp_new_car).adapter = NewCarDetailPageAdapter(supportFragmentManager, model)

    }
}
