/*
 * Two-page screen of follow lists with a custom tab strip. start passes a tab choice under
 * "friend_tag", and selectPosition reads it. onCreate runs initViewPager before initIndicator, so
 * the pager already has its two FollowListFragment pages (arguments 0 and 1) when the indicator
 * moves to the chosen page. The tabs come from the friend_status_title array. Tapping a tab
 * changes the page, and a page change listener forwards scroll and selection events back to the
 * indicator.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ui.me.fragment.FollowListFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * des: 好友状态页面
 */
@LayoutRes(R.layout.activity_me_follow)
class FriendStatusListActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        fun start(context: Context, selectPosition: Int) {
            val intent = Intent(context, FriendStatusListActivity::class.java)
            intent.putExtra("friend_tag", selectPosition)
            context.startActivity(intent)
        }
    }

    /**
     * getCount uses this array's size, while the pager always holds two pages. The array length
     * therefore decides how many tabs appear, and index i labels page i.
     */
    val mTitle : Array<String> by lazy {
        resources.getStringArray(R.array.friend_status_title)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
        initContent()
        initListeners()
    }

    private fun initContent() {
        initViewPager()
        initIndicator()
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setSkimOver(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            // Each tab inflates circle_tab_layout. The listener closures keep this tab's own tvTab
            // and bottomLine. On selection the tab switches to the selected text colour and shows
            // its underline. On deselection it switches to the other colour and hides the
            // underline.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val inflate = LayoutInflater.from(context).inflate(R.layout.circle_tab_layout, null)
                val tvTab = inflate.findViewById<View>(R.id.tv_tab) as TextView
                tvTab.text = mTitle[index]
                val bottomLine = inflate.findViewById<View>(R.id.bottom_line)
                bottomLine.background = createRoundRectDrawable(Color.parseColor("#416BA9"), 2f)
                commonPagerTitleView.setContentView(inflate)
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTab.setTextColor(Color.parseColor("#1E2432"))
                        show(bottomLine)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTab.setTextColor(Color.parseColor("#555550"))
                        hide(bottomLine)
                    }

                    override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
                    }
                }
                // Jumps to the tapped page without animation. index is the position this title was
                // built for.
                commonPagerTitleView.setOnClickListener(View.OnClickListener {
                    findViewById<ViewPager>(R.id.view_pager).setCurrentItem(index, false)
                })
                return commonPagerTitleView
            }

            // No shared sliding indicator is drawn. Each tab's own bottom_line marks the selection
            // instead.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        val magic_indicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magic_indicator.setNavigator(commonNavigator)
        // Marks the starting tab before binding. A selectPosition of 0 maps to tab 0, and any
        // other value, such as 3 or -1, maps to tab 1.
        findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(if (selectPosition == 0) 0 else 1)
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.view_pager))
        // Moves the pager to the same page without animation, so the pager and the tab strip start
        // in agreement.
        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(if (selectPosition == 0) 0 else 1, false)
        // Passes the pager's scroll state, offset and selected position on to the magic_indicator,
        // so the tab highlight follows swipes.
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(position)
            }
        })


    }

    private fun initViewPager() {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(FollowListFragment.newInstance(0))
        fragmentList.add(FollowListFragment.newInstance(1))
        val vp_home = findViewById<ViewPager>(R.id.view_pager)
        vp_home.adapter = BaseFragmentAdapter(fragmentList, supportFragmentManager)
        // Sets the starting page using the same 0-or-1 mapping. initIndicator later sets it again
        // without animation.
        vp_home.setCurrentItem(if (selectPosition == 0) 0 else 1)
    }


    private fun initArguments() {
    }

    private fun initListeners() {

    }

    /**
     * Read lazily from "friend_tag", defaulting to 0 when absent. The first read happens in
     * initViewPager.
     */
    val selectPosition: Int by lazy {
        intent.getIntExtra("friend_tag", 0)
    }
}
