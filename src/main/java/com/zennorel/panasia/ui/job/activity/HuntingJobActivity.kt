/*
 * Builds a résumé screen whose tab strip and swipeable pages stay in step with each other. One tab
 * is built for each entry in the titles array. Tapping a tab moves the pager to that page, and
 * ViewPagerHelper moves the indicator back as the pager scrolls. onCreate sets up the navigator,
 * the binding and the pager adapter before it asks the presenter for the résumé detail.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.job.adapter.HuntingJobPagerAdapter
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.mvp.HuntingJobPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeInitModel
import com.zennorel.panasia.view.SimplePagerTabView
import kotlinx.android.synthetic.main.activity_hunting_job.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@LayoutRes(R.layout.activity_hunting_job)
@Presenter(HuntingJobPresenterImpl::class)
class HuntingJobActivity : PanasiaBaseMvpActivity<JobContract.HuntingJobView, JobContract.HuntingJobPresenter>(),
    JobContract.HuntingJobView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HuntingJobActivity::class.java))
        }
    }

    /**
     * Read when the activity instance is built, before onCreate. Both getCount and getTitleView
     * use it, so the number of tabs comes from this array and not from HuntingJobPagerAdapter. The
     * two need to agree in size and order.
     */
    private val titles = R.array.hunting_resume_title.getStringArray2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.job_want_hunting)

        initView()
        mPresenter.loadMyResumeDetail()
    }

    private fun initView() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        // Adjust mode spreads the tabs evenly across the width of the navigator instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTabView = SimplePagerTabView(context)
                commonPagerTabView.setTitle(titles[index])
                when (index) {
                    // Only the first tab gets the hunting selector; every other index shares the
                    // view selector.
                    0 -> commonPagerTabView.setImgRes(R.drawable.selector_resume_hunting)
                    else -> commonPagerTabView.setImgRes(R.drawable.selector_resume_view)
                }
                commonPagerTabView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Setting the page here is enough, because the binding below forwards the
                        // pager's scroll and selection back to the indicator.
                        vp_resume.currentItem = index
                    }
                })
                return commonPagerTabView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In MODE_EXACTLY the line uses the fixed lineWidth set below, not the width of
                // the tab's title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = scaleToPxInt(3).toFloat()
                indicator.roundRadius = scaleToPxInt(5).toFloat()
                indicator.setColors(getColorRes(R.color.colorPrimary))
                indicator.lineWidth = scaleToPxInt(20).toFloat()
                indicator.lineHeight = scaleToPxInt(2).toFloat()
                return indicator
            }
        }

        magic_indicator.navigator = commonNavigator
        // Registers a page-change listener on vp_resume that drives magic_indicator, so the
        // navigator must already be attached.
        ViewPagerHelper.bind(magic_indicator, vp_resume)

        vp_resume.adapter = HuntingJobPagerAdapter(supportFragmentManager)
    }

    override fun getMyResumeDetailFinish(model: MyResumeDetailModel) {

    }

    override fun initResumeFinish(model: ResumeInitModel) {

    }
}
