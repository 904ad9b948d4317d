/*
 * Hosts a two-tab screen: a ViewPager holds an AskQuestionFragment and a QuestionManageFragment,
 * and a MagicIndicator above it shows one title per tab with a line under the selected one.
 * onCreate registers for events, builds the navigator and hands it to the indicator, then sets up
 * the pager and forwards its scroll and selection callbacks to the indicator. Titles come from
 * mcHead and pages from fragments, matched by index, so both lists must keep the same length and
 * order. An UpdateDataEvent received while registered moves the pager to the second tab.
 */
package com.zennorel.panasia.ui.qa

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.base.BaseFragmentAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.qa.event.UpdateDataEvent
import com.zennorel.panasia.ui.qa.fragment.AskQuestionFragment
import com.zennorel.panasia.ui.qa.fragment.QuestionManageFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@description  问答页面
 */

@LayoutRes(R.layout.activity_ask_question)
class AskQuestionActivity : PanasiaBaseUnMvpActivity() {

    val magicIndicator: MagicIndicator by lazy {
        findViewById<MagicIndicator>(R.id.mcHead)
    }

    val mViewPager: ViewPager by lazy {
        // Looked up through the com.zennorel.chat R class, not this app's R, so the inflated
        // layout must contain a view with that id.
        findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager)
    }

    /**
     * Built on first access in initPager, wrapping the fragment list that already exists by then.
     */
    val adapter: BaseFragmentAdapter by lazy {
        BaseFragmentAdapter(supportFragmentManager, fragments!!)
    }

    /**
     * Title at index i labels fragments[i], so index 1 is the tab that onEventUpdate switches to.
     */
    val mcHead: Array<String> by lazy {
        arrayOf(
            "我要提问",
            "问题管理"
        )
    }

    /**
     * The fragment instances are created in the property initializer, when the activity object is
     * constructed and before onCreate runs.
     */
    val fragments: MutableList<Fragment>? = mutableListOf(
        AskQuestionFragment.newInstance(),
        QuestionManageFragment.newInstance()
    )

    var navigator: CommonNavigator? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AskQuestionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initNavigator runs before initPager so the indicator already has its navigator when the
        // pager is bound to it.
        registeEvent()
        initNavigator()
        initPager()
    }

    //切换到问题管理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdate(updateDataEvent: UpdateDataEvent) {
        // Every UpdateDataEvent moves to index 1, whatever its type, using the pager's default
        // smooth scroll.
        mViewPager.currentItem = 1
    }

    private fun initNavigator() {
        navigator = CommonNavigator(this)
        navigator?.apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mcHead.size
                }

                override fun getTitleWeight(context: Context?, index: Int): Float {
                    return super.getTitleWeight(context, index)
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    return SimplePagerTitleView(context).apply {
                        text = mcHead[index]
                        textSize = 18f
                        normalColor = Color.parseColor("#292929")
                        selectedColor = getColor(R.color.color_416ba9)
                        // A tap jumps straight to the matching page without the scroll animation.
                        setOnClickListener { mViewPager.setCurrentItem(index, false) }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // MODE_EXACTLY draws the line at lineWidth rather than the title width:
                        // 18dp wide and 3dp high with 3dp rounded ends, converted to pixels for
                        // the screen density.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = UIUtil.dip2px(context, 3.toDouble()).toFloat()
                        lineWidth = UIUtil.dip2px(context, 18.toDouble()).toFloat()
                        roundRadius = UIUtil.dip2px(context, 3.toDouble()).toFloat()
                        // While a swipe is in progress, the line's leading edge accelerates and
                        // its trailing edge decelerates with factor 2.
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(2.0f)
                        setColors(getColor(R.color.color_416ba9))
                    }
                }
            }
        }
        magicIndicator.navigator = navigator
    }

    private fun initPager() {
        adapter.release()//适配器release
        mViewPager.adapter = adapter
        // With two fragments the limit is 2, so once built both pages stay alive and neither is
        // rebuilt when switching tabs.
        mViewPager.offscreenPageLimit = fragments!!.size
        ViewPagerHelper.bind(magicIndicator, mViewPager)

        // Passes each scroll state, offset and selection change on to the indicator so its title
        // colors and line follow the swipe.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }
}
