/*
 * Shows two comment lists, ArticleCommentListFragment and CircleCommentListFragment, as pages of a
 * ViewPager under a MagicIndicator tab strip. onCreate builds the pager first, giving it its
 * adapter and starting page, and then builds the navigator. The navigator's adapter takes its tab
 * labels from a string array. ViewPagerHelper.bind then ties the strip to the pager, so swipes and
 * tab taps stay in step. Tab i and page i are paired only by their position in the title array and
 * the fragment list.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.scaleByGlobal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.me.fragment.ArticleCommentListFragment
import com.zennorel.panasia.ui.me.fragment.CircleCommentListFragment
import kotlinx.android.synthetic.main.activity_me_comment.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@LayoutRes(R.layout.activity_me_comment)
class MeCommentListActivity : PanasiaBaseUnMvpActivity() {

    /**
     * Lazy, so the resources are read on first use rather than while the object is being built.
     * Entry order gives each tab's label by index.
     */
    val mTitle by lazy { resources.getStringArray(R.array.me_comment_title) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListeners()
    }

    private fun initView() {
        // The pager is given its adapter and current item before the indicator is created and
        // bound to it.
        initViewPager()
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        // Adjust mode divides the strip width among the titles instead of letting the strip
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitle.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // ClipPagerTitleView draws clipColor over the normal text colour in proportion to
                // the scroll, so the selected tab reads text_channel and the others text_grey.
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = mTitle[index]
                simplePagerTitleView.textSize = scaleByGlobal(16).toFloat()
                simplePagerTitleView.clipColor = getColorRes(R.color.text_channel)
                simplePagerTitleView.setTextColor(getColorRes(R.color.text_grey))
                // Only the left and bottom padding are set, each 40 scaled units; the top and
                // right stay zero.
                simplePagerTitleView.setPadding(scaleToPxInt(40), 0, 0, scaleToPxInt(40))
                // A tap only changes the pager's page; the indicator catches up through the bind
                // below.
                simplePagerTitleView.setOnClickListener { view_pager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (24 scaled units) whatever the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = scaleToPxInt(3).toFloat()
                indicator.roundRadius = scaleToPxInt(5).toFloat()
                indicator.setColors(getColorRes(R.color.colorPrimary))
                indicator.lineWidth = scaleToPxInt(24).toFloat()
                indicator.lineHeight = scaleToPxInt(3).toFloat()
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and page-selected events to the indicator.
        ViewPagerHelper.bind(magic_indicator, view_pager)
    }

    private fun initViewPager() {
        val mFragmentList = mutableListOf<Fragment>()
        mFragmentList.add(ArticleCommentListFragment.newInstance(0))
        mFragmentList.add(CircleCommentListFragment.newInstance(0))
        view_pager.adapter = BaseFragmentAdapter(mFragmentList, supportFragmentManager)
        // With the limit equal to the list size (2), neither fragment is torn down when the user
        // switches tabs.
        view_pager.offscreenPageLimit = mFragmentList.size
        // Falls back to the first page when no extra was passed; start(context, 1) opens on the
        // circle list.
        view_pager.currentItem = intent.getIntExtra(EXTRA_SELECT_POS, 0)
    }

    private fun initData() {
    }

    private fun initListeners() {
    }

    companion object {
        const val EXTRA_SELECT_POS = "select_pos"
        /**
         * selectPos is the page index the activity opens on, 0 when omitted.
         */
        fun start(context: Context, selectPos: Int = 0) {
            val intent = Intent(context, MeCommentListActivity::class.java)
            intent.putExtra(EXTRA_SELECT_POS, selectPos)
            context.startActivity(intent)
        }
    }
}
