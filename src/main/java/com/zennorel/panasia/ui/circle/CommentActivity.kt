/*
 * Shows a member's pages in a tabbed pager: a MagicIndicator strip whose titles come from the
 * mine_comment string array, bound to a ViewPager that holds three fragments, each given the
 * member id. The id arrives through start as an intent extra, is written to the saved state in
 * onSaveInstanceState, and is read back in setupPager, which onCreate calls after wiring the back
 * button. setupPager builds the navigator, binds it to the pager and only then sets the fragment
 * adapter.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.scaleByGlobal
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.fragment.CircleHomePageListFragment
import com.zennorel.panasia.ui.circle.fragment.MyCommentListFragment
import com.zennorel.panasia.ui.circle.fragment.UserCommentFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * 点评(我的点评)
 */
class CommentActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        /**
         * The same key names both the intent extra and the saved-state entry.
         */
        const val MEMBER_ID_KEY = "member_id"
        fun start(context: Context, memberId: String) {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra(MEMBER_ID_KEY, memberId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty if neither saved state nor the intent supplies an id.
     */
    private var memberId: String = ""
    private val ivBack by lazy {
        // Both this id and the pager id come from the com.zennorel.chat R class, not from this
        // module's R.
        findViewById<View>(com.zennorel.chat.R.id.iv_back)
    }
    /**
     * Tab titles; their count sets how many tabs the navigator draws.
     */
    val mTitle: Array<String> by lazy {
        resources.getStringArray(R.array.mine_comment)
    }
    private val mIndicator: MagicIndicator by lazy {
        findViewById<MagicIndicator>(R.id.mIndicator)
    }
    private val mViewPager: ViewPager by lazy {
        findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener {
            finish()
        }
        setupPager(savedInstanceState)
    }

    /**
     * Saved state wins over the intent. After recreation the id comes from onSaveInstanceState. On
     * first launch savedInstanceState is null, so the intent extra is used. With neither, the
     * current value, empty by default, is kept.
     */
    fun setupPager(savedInstanceState: Bundle?) {
        memberId = savedInstanceState?.getString(MEMBER_ID_KEY)
                ?: intent?.getStringExtra(MEMBER_ID_KEY) ?: memberId
        val commonNav = CommonNavigator(this)
        commonNav.isSkimOver = true
        commonNav.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows the title array, not the fragment list.
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitle[index]
                // The size is 15 passed through scaleByGlobal, and both colors are resolved from
                // resources through getColor.
                clipPagerTitleView.textSize = scaleByGlobal(15).toFloat()
                clipPagerTitleView.clipColor = R.color.text_channel.getColor()
                clipPagerTitleView.textColor = R.color.text_grey.getColor()
                // Tapping a title switches the pager to the same index, and the bound indicator
                // then follows the page.
                clipPagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Offset 3 and radius 5 are scaled with scaleToPxInt and then converted to float
                // for the indicator.
                indicator.yOffset = 3.scaleToPxInt().toFloat()
                indicator.roundRadius = 5.scaleToPxInt().toFloat()
                indicator.setColors(R.color.red_text.getColor())
                return indicator
            }
        }
        mIndicator.setNavigator(commonNav)
        // Forwards pager scroll and selection events to the indicator, so the line follows page
        // swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager)
        val fragments = mutableListOf<Fragment>()
        // The list order decides which fragment sits under which title: index 0 is shown under the
        // first title in mine_comment.
        fragments.add(CircleHomePageListFragment.newInstance(memberId))
        fragments.add(UserCommentFragment.newInstance(memberId))
        fragments.add(MyCommentListFragment.newInstance(memberId))
        // The adapter is given supportFragmentManager, so the pages are fragments of this
        // activity.
        mViewPager.adapter = BaseFragmentAdapter(fragments, supportFragmentManager)
    }

    /**
     * Stores memberId so setupPager can read it back after the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(MEMBER_ID_KEY, memberId)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_comment
    }
}
