/*
 * Hosts two pages in a ViewPager, a NewsHistoryFragment and a NewsCollectFragment, with a
 * MagicIndicator tab strip above them. onCreate builds the tabs and pager first, then wires the
 * click and page-change listeners. Pager scroll events are forwarded to the indicator by hand so
 * the strip follows swipes. The edit, select-all and delete actions go to whichever fragment is on
 * the current page. The selected state of mTvEdit and mTvSelectAll serves as the edit-mode and
 * select-all flags that the handlers read and flip.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.scaleByGlobal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.news.fragment.NewsCollectFragment
import com.zennorel.panasia.ui.news.fragment.NewsHistoryFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class NewsHistoryActivity : PanasiaBaseUnMvpActivity(), View.OnClickListener {
    override fun getLayoutResource() = R.layout.activity_news_history
    /**
     * Looked up lazily with findViewById, so it must not be read before the content view is set;
     * its id comes from com.zennorel.chat.R rather than this module's R.
     */
    val mViewPager by lazy { findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager) }
    val mIndicator by lazy { findViewById<MagicIndicator>(R.id.magic_indicator) }
    /**
     * The array size sets the tab count, and entry i is the title of page i, so its order must
     * match the fragments list built in initTabs.
     */
    val mTitle by lazy { resources.getStringArray(R.array.history_collect) }
    val mBottomLayout by lazy { findViewById<View>(R.id.rlt_delete) }
    val mNewsHistoryFragment by lazy { NewsHistoryFragment() }
    val mNewsCollectFragment by lazy { NewsCollectFragment() }
    val mTvEdit by lazy { findViewById<TextView>(R.id.tv_edit) }
    val mTvDelete by lazy { findViewById<View>(R.id.tv_delete) }
    val mTvSelectAll by lazy { findViewById<View>(R.id.tv_select_all) }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NewsHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTabs()
        initListeners()
    }

    fun initTabs() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)
                titleView.text = mTitle[index]
                titleView.textSize = scaleByGlobal(15).toFloat()
                titleView.setClipColor(getColorRes(R.color.text_channel))
                titleView.textColor = getColorRes(R.color.text_grey)
                // Tapping title i selects pager page i, which assumes mTitle has no more entries
                // than the adapter has fragments.
                titleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 3.scaleToPxInt().toFloat()
                indicator.roundRadius = 5.scaleToPxInt().toFloat()
                indicator.setColors(getColorRes(R.color.red_text))
                return indicator
            }
        }
        mIndicator.navigator = commonNavigator
        // List order fixes page 0 as mNewsHistoryFragment; onClick, toggleEditMode and
        // onPageSelected all rely on index 0 meaning this fragment.
        val fragments = arrayListOf<Fragment>().apply {
            add(mNewsHistoryFragment)
            add(mNewsCollectFragment)
        }
        mViewPager.adapter = BaseFragmentAdapter(fragments, supportFragmentManager)
        // The edit button's listener is registered here, while the other buttons get theirs in
        // initListeners; onCreate runs both.
        mTvEdit.setOnClickListener(this)
    }

    fun initListeners() {
        findViewById<View>(com.zennorel.chat.R.id.iv_back).setOnClickListener(this)
        mBottomLayout.setOnClickListener(this)
        mTvSelectAll.setOnClickListener(this)
        mTvDelete.setOnClickListener(this)
        // The indicator is not bound to the pager, so every pager callback is passed on to keep
        // the strip's position and selection in step.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mIndicator.onPageSelected(position)
                // Swiping to another page while in edit mode leaves it: the label is restored, the
                // bottom bar is hidden, both fragments are called with false, and the flag is
                // cleared.
                if (mTvEdit.isSelected) {
                    mTvEdit.text = getStringRes(R.string.compile)
                    hideView(mBottomLayout)
                    mNewsCollectFragment.setLoadMoreEnabled(false)
                    mNewsHistoryFragment.updateAdapterState(false)
                    mTvEdit.isSelected = false
                }
            }
        })
    }

    /**
     * When disabled, tv_edit stops taking clicks, so toggleEditMode cannot run until it is enabled
     * again.
     */
    fun setEditEnabled(enabled: Boolean) {
        if (enabled) {
            mTvEdit.setTextColor(getColorRes(R.color.red_text))
            mTvEdit.isClickable = true
        } else {
            mTvEdit.setTextColor(getColorRes(R.color.text_grey))
            mTvEdit.isClickable = false
        }
    }

    /**
     * Hides the action bar, clears the delete button's selection, restores the edit label and
     * greys out the edit button.
     */
    fun resetEditState() {
        hideView(mBottomLayout)
        mTvDelete.isSelected = false
        mTvEdit.text = getStringRes(R.string.compile)
        setEditEnabled(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.zennorel.chat.R.id.iv_back -> finish()
            R.id.tv_edit -> {
                toggleEditMode()
            }

            R.id.tv_select_all -> {
                // The fragment receives the negated current flag before the flag flips, so it gets
                // the new state: with the flag false, the fragment gets true and the flag becomes
                // true.
                if (mViewPager.currentItem == 0) {
                    mNewsHistoryFragment.updateAdapterVisibility(!mTvSelectAll.isSelected)
                } else {
                    mNewsCollectFragment.setRefreshEnabled(!mTvSelectAll.isSelected)
                }
                mTvSelectAll.isSelected = !mTvSelectAll.isSelected
            }

            R.id.tv_delete -> {
                // Delete goes to the fragment on the current page, page 0 to the history fragment
                // and any other page to the collect fragment.
                if (mViewPager.currentItem == 0) {
                    mNewsHistoryFragment.refreshNews()
                } else {
                    mNewsCollectFragment.requestCollectData()
                }
            }
        }
    }

    // Switches edit mode on the fragment of the current page and turns it off on the other one
    private fun toggleEditMode() {
        // The branch reads the flag before it is flipped at the end, so a false flag means edit
        // mode is being entered.
        if (!mTvEdit.isSelected) {
            mTvEdit.text = getStringRes(R.string.common_cancel)
            mBottomLayout.showView()
        } else {
            mTvEdit.text = getStringRes(R.string.compile)
            hideView(mBottomLayout)
        }
        // On page 0, entering edit mode calls setLoadMoreEnabled(false) on the collect fragment
        // and updateAdapterState(true) on the history fragment; leaving it passes the opposite
        // values.
        if (mViewPager.currentItem == 0) {
            mNewsCollectFragment.setLoadMoreEnabled(mTvEdit.isSelected)
            mNewsHistoryFragment.updateAdapterState(!mTvEdit.isSelected)
        } else {
            mNewsHistoryFragment.updateAdapterState(mTvEdit.isSelected)
            mNewsCollectFragment.setLoadMoreEnabled(!mTvEdit.isSelected)
        }
        // The flag flips last so that every check above still sees the state from before the
        // toggle.
        mTvEdit.isSelected = !mTvEdit.isSelected
    }
}
