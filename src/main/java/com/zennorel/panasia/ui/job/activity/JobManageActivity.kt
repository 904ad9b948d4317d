/*
 * Hosts a two-page job screen: a ViewPager holding the job-management and resume-preview
 * fragments, a tab strip above it, and a post button. onCreate builds the pages first, then the
 * tab navigator, and finally the listeners. The navigator is bound to the same ViewPager, so
 * swipes move the indicator and tab taps move the pager. The titles list and the fragments list
 * share indexes, so tab i maps to fragment i. The post button is shown when page 0 is selected,
 * hidden when the other page is, and when tapped opens the job base-info screen.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.view.RoundedButton
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ui.job.adapter.JobManagerPageAdapter
import com.zennorel.panasia.ui.job.fragment.JobManagerFragment
import com.zennorel.panasia.ui.job.fragment.PreviewResumeFragment
import com.zennorel.panasia.view.SimplePagerTabView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@LayoutRes(R.layout.activity_job_manage)
class JobManageActivity : PanasiaBaseUnMvpActivity() {
    private var pageAdapter: JobManagerPageAdapter? = null
    private val viewPage: ViewPager by lazy { findViewById<ViewPager>(R.id.viewpage) }
    private val rbPost: RoundedButton by lazy { findViewById<RoundedButton>(R.id.rb_post) }
    private val mIndicator: MagicIndicator by lazy { findViewById<MagicIndicator>(R.id.magicindicator) }

    /**
     * Filled once in initPages. Its order must match titles, since the navigator labels tab i with
     * titles[i] and tapping that tab selects pager item i.
     */
    private val fragments = mutableListOf<Fragment>()

    private val titles = listOf("岗位管理", "浏览简历")


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, JobManageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initPages runs first so the pager already has its adapter when initNavigator binds the
        // indicator to it and wires tab clicks to setCurrentItem.
        initPages()
        initExtra()
        initNavigator()
        initListeners()
    }

    private fun initPages() {
        fragments.add(JobManagerFragment())
        fragments.add(PreviewResumeFragment())
        // The adapter takes the same list, so pager position 0 is JobManagerFragment and position
        // 1 is PreviewResumeFragment.
        val pageAdapter = BaseFragmentAdapter(fragments, supportFragmentManager)
        viewPage.adapter = pageAdapter

    }

    private fun initExtra() {
    }

    private fun initNavigator() {
        val commonNavigator = CommonNavigator(this)
        // Skim-over lets the titles react while the user swipes between pages. Adjust mode spreads
        // the two titles evenly across the indicator's width instead of letting them scroll.
        commonNavigator.isSkimOver = true
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTabView = SimplePagerTabView(context)
                simplePagerTabView.setTitle(titles[index])
                // Index 0 gets the job-manage icon selector. Every other index, which here is only
                // 1, gets the resume-preview selector.
                if (index == 0) {
                    simplePagerTabView.setImgRes(R.drawable.selector_job_manage)
                } else {
                    simplePagerTabView.setImgRes(R.drawable.selector_preview_resume_manage)
                }
                // Tapping a tab moves the pager, and the indicator then follows through the
                // ViewPagerHelper binding below.
                simplePagerTabView.setOnClickListener { viewPage.setCurrentItem(index) }
                return simplePagerTabView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth (20 scaled units) rather than
                // at the title's width. Each size passes through scaleToPxInt before becoming a
                // float pixel value.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = scaleToPxInt(3).toFloat()
                indicator.roundRadius = scaleToPxInt(5).toFloat()
                indicator.setColors(getColorRes(R.color.colorPrimary))
                indicator.lineWidth = scaleToPxInt(20).toFloat()
                indicator.lineHeight = scaleToPxInt(2).toFloat()
                return indicator
            }
        }

        mIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the line tracks
        // swipes.
        ViewPagerHelper.bind(mIndicator, viewPage)
    }

    private fun initListeners() {
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The post button only belongs to the job management page
                if (position == 0) {
                    rbPost.show()
                } else {
                    rbPost.hide()
                }
            }
        })
        // throttleFirst passes the first click and drops any further clicks within the next 1000
        // ms. For example, taps at 0 ms and 400 ms open only one JobBaseInfoActivity.
        RxView.clicks(rbPost).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { JobBaseInfoActivity.start(this@JobManageActivity) }
    }

}
