/*
 * Shows education content as tabs. On creation it shows a loading state and asks the presenter for
 * the tab list. When the presenter calls back with that list, it hides the loading state, fills a
 * pager with one page per tab and binds the tab strip to that pager.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import cn.jzvd.JZVideoPlayer
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.adapter.EducationPagerAdapter
import com.zennorel.panasia.ui.city.contract.EducationContract
import com.zennorel.panasia.ui.city.mvp.EducationPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationTabList
import kotlinx.android.synthetic.main.activity_education_layout.*

@Presenter(EducationPresenterImpl::class)
@LayoutRes(R.layout.activity_education_layout)
class EducationActivity : PanasiaBaseMvpActivity<EducationContract.View, EducationContract.Presenter>()
    , EducationContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loading()
        mPresenter.loadEducationTabs()
    }

    override fun getEducationTabFinish(educationTabList: EducationTabList) {
        unloading()
        edu_pager.run {
            adapter = EducationPagerAdapter(supportFragmentManager, educationTabList.list)
            // Setting the limit to the tab count keeps every page alive, so switching tabs does
            // not recreate a page; with five tabs the limit is five.
            offscreenPageLimit = educationTabList.list.size
        }
        // Binding after the adapter is set lets the tab strip build its tabs from the pager's
        // pages.
        tab_layout.setupWithViewPager(edu_pager)
    }

    override fun onBackPressed() {
        // The video player gets the first chance to handle the back press
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed()
        }
    }
}
