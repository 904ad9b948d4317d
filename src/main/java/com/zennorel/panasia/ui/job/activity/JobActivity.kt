package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.isNumeric
import com.zennorel.core.util.ViewPagerUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.createFilledRoundRectDrawable
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.adapter.CityChannelBannerAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelPageTabAdapter
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.job.adapter.JobFragmentPageAdapter
import com.zennorel.panasia.ui.job.adapter.JobRouteAdapter
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.mvp.JobMainPresenterImpl
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.utils.SPUtils
import kotlinx.android.synthetic.main.activity_job.*
import java.util.LinkedList

@LayoutRes(R.layout.activity_job)
@Presenter(JobMainPresenterImpl::class)
class JobActivity : PanasiaBaseMvpActivity<JobContract.MainView, JobContract.MainPresenter>(),
    JobContract.MainView, AllAreaDialog.OnChannelChangeListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, JobActivity::class.java))
        }
    }

    /**
     * Null when no place channel matches the saved or default short name. The dialog then gets an
     * empty selection.
     */
    private var channelList: ChannelListBean? = null
    /**
     * Cleared and refilled on each banner callback; its order is the vertical order of the top
     * panel.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<out RecyclerView.ViewHolder>>()
    private val vlayout by lazy {
        VirtualLayoutManager(this)
    }
    /**
     * Both banner adapters share this pool, so they can reuse each other's recycled views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private var delegateAdapter: DelegateAdapter = DelegateAdapter(vlayout, false)
    /**
     * Only numeric content opens a job: "42" opens job 42, while "" or "abc" is ignored.
     */
    private val bannerClick: (BannerModel.Banner) -> Unit = { banner ->
        if (banner.content.isNotBlank() && banner.content.isNumeric()) {
            JobDetailsInfoActivity.start(this, jobId = banner.content.toInt())
        }
    }
    /**
     * The tag comes from JobRouteAdapter, and both routes go through requireLogin. Any tag other
     * than 0 or 1 does nothing.
     */
    private val jobOperation: (Int) -> Unit = { tag ->
        PanasiaApplication.instance.requireLogin {
            when (tag) {
                0 -> HuntingJobActivity.start(this) // 求职
                1 -> JobManageActivity.start(this)  // 我的职位
            }
        }
    }

    override fun onChannelChange(channel: ChannelListBean) {
        channelList = channel
        // Saving the short name lets the next onCreate restore this region.
        SPUtils.put(this, "sp_job_resume", channelList?.en_short_name)
        setTitle(channelList?.name)

        val fragment = ViewPagerUtil.getCurrentFragment(vp_job_main)
        // Only the visible fragment is reloaded here, and only when it is a lazy MVP fragment.
        if (fragment is PanasiaBaseLazyMvpFragment<*, *>) {
            fragment.lazyLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The pager and top panel stay empty until this response reaches getJobBannerFinish.
        mPresenter.loadJobBanner()

        // If the title view is absent, the saved region is not restored and no picker is attached.
        toolbar_title?.apply {
            background = createFilledRoundRectDrawable(
                getColor(R.color.colorPrimary), 20f, 1f
            )

            val isContain = SPUtils.contains(this@JobActivity, "sp_job_resume")
            if (isContain) {
                val shortName = SPUtils.getString(this@JobActivity, "sp_job_resume", "")
                // Yields null if the saved code is no longer among mPlaceChannels.
                channelList = ChannelManager.instance.mPlaceChannels.find { it.en_short_name == shortName }
                setTitle(channelList?.name)
            } else {
                // Used when nothing has been saved yet.
                channelList = ChannelManager.instance.mPlaceChannels.find { it.en_short_name == "KH" }
                setTitle(channelList?.name)
            }

            setOnClickListener {
                val mChannels = ChannelManager.instance.mPlaceChannels
                // The current channel is passed as the preselected entry, or an empty list when it
                // is null.
                AllAreaDialog(this@JobActivity)
                    .setChannels(mChannels, listOf(channelList).filterNotNull())
                    .setChannelChangeListener(this@JobActivity)
                    .show()
            }
        }
    }

    override fun getJobBannerFinish(banners: Pair<BannerModel, BannerModel>) {
        // Height of the top panel, reduced for each banner that is missing
        var topHeight = 380

        // Without clearing, a repeated callback would append a second copy of every section.
        adapters.clear()

        if (banners.first.list.isNotEmpty()) {
            adapters.add(
                CityChannelBannerAdapter(
                    this@JobActivity,
                    viewPool,
                    banners.first.list.toMutableList(),
                    bannerClick
                )
            )
            adapters.add(SimpleCustomDivider(this@JobActivity, scaleByConfig(10)))
        } else
            topHeight -= 135

        // The route entries are always shown, whichever banners exist.
        adapters.add(JobRouteAdapter(this@JobActivity, jobOperation))

        if (banners.second.list.isNotEmpty()) {
            adapters.add(
                CityChannelBannerAdapter(
                    this@JobActivity,
                    viewPool,
                    banners.second.list.toMutableList(),
                    bannerClick,
                    padding = scaleByConfig(16) to 0
                )
            )
        } else
            topHeight -= 125

        adapters.add(SimpleCustomDivider(
            context = this@JobActivity,
            dividerHeight = scaleByConfig(6),
            dividerColor = getColor(R.color.white)
        ))

        // The tabs drive vp_job_main directly; their labels come from the job_tab array.
        adapters.add(
            CityChannelPageTabAdapter(
                this@JobActivity,
                R.array.job_tab.getStringArray2().toList(),
                viewPager = vp_job_main,
                tabMode = 0
            )
        )

        // Changes the existing layout params in place. The size takes effect on the next layout
        // pass, which follows once the adapter is set.
        rv_top_panel.layoutParams.height = scaleByConfig(topHeight)

        // Replaces whatever sections the delegate held, so the list always matches this response.
        delegateAdapter.setAdapters(adapters)
        rv_top_panel.layoutManager = vlayout
        rv_top_panel.adapter = delegateAdapter

        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
        // swipe.
        vp_job_main.offscreenPageLimit = 2
        vp_job_main.adapter = JobFragmentPageAdapter(supportFragmentManager)
    }
}
