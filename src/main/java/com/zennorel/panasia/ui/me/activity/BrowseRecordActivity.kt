/*
 * Browse-history screen with four fragment pages in a ViewPager and a MagicIndicator tab strip
 * above them. onCreate turns off swipe-back, and initViews builds the pager before the indicator
 * because the indicator is bound to that pager through ViewPagerHelper. Tab titles come from the
 * me_indicator_title string array, and the navigator takes its tab count from that array, so the
 * array and the fragment list must keep the same length and order. The page shown first comes from
 * the EXTRA_SELECT_POS extra that start() sets.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.scaleByGlobal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.me.fragment.BrowseArticleFragmentList
import com.zennorel.panasia.ui.me.fragment.BrowseHelpListFragment
import com.zennorel.panasia.ui.me.fragment.LocalBrowseCircleListFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@LayoutRes(R.layout.activity_me_browse_record)
class BrowseRecordActivity : PanasiaBaseUnMvpActivity() {

    companion object {
        const val EXTRA_SELECT_POS = "select_pos"
        const val EXTRA_FROM_ARTICLE_HISTORY = "from_article_history"


        /**
         * position is the index of the page to open, 0 to 3 for the four pages; ViewPager clamps
         * values outside that range to the nearest valid page.
         */
        fun start(context: Context, position: Int = 0) {
            val intent = Intent(context, BrowseRecordActivity::class.java)
            intent.putExtra(EXTRA_SELECT_POS, position)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy so resources are read only after the activity is set up; getCount and getTitleView both
     * index into this array.
     */
    val titles: Array<String> by lazy { resources.getStringArray(R.array.me_indicator_title) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        initParams()
        initViews()
        initListener()
    }

    private fun initViews() {
        initViewPager()
        initIndicator()
    }

    private fun initIndicator() {
        val indicator = CommonNavigator(this)
        // isAdjustMode spreads the titles evenly across the width instead of letting them scroll,
        // and isSkimOver makes the titles respond while the pager is dragged past them.
        indicator.isSkimOver = true
        indicator.isAdjustMode = true
        indicator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = ClipPagerTitleView(context)
                view.text = titles[index]
                // scaleByGlobal returns an Int that is converted to a Float for textSize; the
                // padding puts 40 scaled px on the left and at the bottom only.
                view.textSize = scaleByGlobal(16).toFloat()
                view.setClipColor(getColorRes(R.color.text_channel))
                view.setTextColor(getColorRes(R.color.text_grey))
                view.setPadding(40.scaleToPxInt(), 0, 0, 40.scaleToPxInt())
                // Tapping a title moves the pager, and the ViewPagerHelper binding passes the page
                // change back to the indicator.
                view.setOnClickListener {
                    val viewPager = findViewById<ViewPager>(R.id.view_pager)
                    viewPager.currentItem = index
                }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, which is 24 scaled px, whatever the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 3.scaleToPxInt().toFloat()
                indicator.roundRadius = 5.scaleToPxInt().toFloat()
                indicator.setColors(getColorRes(R.color.colorPrimary))
                indicator.lineWidth = 24.scaleToPxInt().toFloat()
                indicator.lineHeight = 3.scaleToPxInt().toFloat()
                return indicator
            }
        }
        val indicatorView = findViewById<MagicIndicator>(R.id.magic_indicator)
        indicatorView.navigator = indicator
        // bind forwards the pager's scroll and selection callbacks to the indicator, so the line
        // follows swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById(R.id.view_pager))
    }

    private fun initViewPager() {
        val fragments = ArrayList<Fragment>()
        fragments.add(BrowseArticleFragmentList.newInstance())
        // The same list fragment created with true gives a second article list at index 1; the
        // help list and the local circle list follow at indices 2 and 3.
        fragments.add(BrowseArticleFragmentList.newInstance(true))
        fragments.add(BrowseHelpListFragment.newInstance())
        fragments.add(LocalBrowseCircleListFragment.newInstance())
        findViewById<ViewPager>(R.id.view_pager).adapter = BaseFragmentAdapter(fragments, supportFragmentManager)
        // Setting the limit to the page count keeps all four fragments alive, so switching tabs
        // does not recreate them.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
        // Opens the position passed to start(), or the first page when the extra is missing.
        findViewById<ViewPager>(R.id.view_pager).currentItem = intent.getIntExtra(EXTRA_SELECT_POS, 0)
    }

    private fun initParams() {

    }


    private fun initListener() {

    }

}
