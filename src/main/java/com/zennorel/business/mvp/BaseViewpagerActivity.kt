/*
 * Shows subclass-supplied fragments in a ViewPager under a MagicIndicator tab strip, using a fixed
 * layout. onCreate looks up the indicator, then builds the pager adapter. If the indicator view
 * exists, it also builds a CommonNavigator whose tabs come from titles and binds it to the pager
 * so the strip follows page scrolling. titles is read once, so the page limit and the tabs use the
 * same list.
 */
package com.zennorel.business.mvp

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.R
import com.zennorel.business.indicator.BaseNavigatorAdapter
import com.zennorel.business.indicator.BaseViewPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

abstract class BaseViewpagerActivity : BaseUnMvpActivity() {
    protected open val mViewPager: ViewPager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private var magicIndicator: MagicIndicator? = null

    abstract val fragments: List<Fragment>

    abstract val titles: List<String>

    override fun getLayoutResource(): Int {
        return R.layout.activity_base_viewpager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        magicIndicator = findViewById<MagicIndicator>(R.id.indicator)
        initPagerAndIndicator()
    }

    private fun initPagerAndIndicator() {
        val titleList = titles
        mViewPager.adapter = BaseViewPagerAdapter(supportFragmentManager, fragments)
        // Sets the off-screen limit to the number of titles. With 4 titles, up to 4 pages on each
        // side of the current one are kept, so none of the four pages is torn down while swiping.
        mViewPager.offscreenPageLimit = titleList.size
        magicIndicator?.let {
            val commonNavigator = CommonNavigator(this)
            it.navigator = commonNavigator
            // Skim-over and adjust mode both follow the single isAdjustMode switch, so turning one
            // off turns off both.
            commonNavigator.isSkimOver = isAdjustMode()
            commonNavigator.isAdjustMode = isAdjustMode()
            commonNavigator.adapter = BaseNavigatorAdapter(titleList, mViewPager)
            ViewPagerHelper.bind(it, mViewPager)
        }
    }

    open fun isAdjustMode(): Boolean {
        return true
    }
}
