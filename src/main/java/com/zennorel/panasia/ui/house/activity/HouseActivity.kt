package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.HackTabLayout
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.house.adapter.HouseFragmentPageAdapter
import com.zennorel.panasia.ui.house.contract.HouseContract
import com.zennorel.panasia.ui.house.presenter.HouseMainPresenter

/**
 * The house main screen opened from the city tab: the house banner, the rent, community and land
 * lists of HouseFragmentPageAdapter in tabs, and the ways to search, read house news and manage
 * the member's own rent listings.
 */
@LayoutRes(R.layout.activity_house_layout)
@Presenter(HouseMainPresenter::class)
class HouseActivity : PanasiaBaseMvpActivity<HouseContract.MainView, HouseContract.MainPresenter>(),
        HouseContract.MainView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HouseActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = findViewById<ViewPager>(R.id.house_pager)
        pager.adapter = HouseFragmentPageAdapter(supportFragmentManager)
        // The tab count and titles come from the pager adapter.
        findViewById<HackTabLayout>(R.id.tab_layout).setupWithViewPager(pager)
        // The search lists the same kind of listing as the tab on show (tab order: rent, community, land).
        findViewById<View>(R.id.tv_search).setOnClickListener {
            // Relies on the adapter's page order. Any index above 1 maps to land.
            HouseSearchActivity.start(this, when (pager.currentItem) {
                0 -> HouseSearchActivity.TYPE_RENT
                1 -> HouseSearchActivity.TYPE_COMMUNITY
                else -> HouseSearchActivity.TYPE_LAND
            })
        }
        findViewById<View>(R.id.tv_house_news).setOnClickListener { HouseNewsListActivity.start(this) }
        findViewById<View>(R.id.tv_rent_house).setOnClickListener { RentHouseActivity.start(this) }
        mPresenter.loadBanner()
    }

    override fun getHouseBannerFinish(banner: BannerModel) {
        val image = findViewById<ImageView>(R.id.iv_banner)
        val first = banner.list.firstOrNull()
        // An empty banner list hides the image. Only the first item is ever shown.
        image.visibility = if (first == null) View.GONE else View.VISIBLE
        // A null img_url leaves the view visible with no picture loaded.
        first?.img_url?.loadGlideUrl(image)
    }
}
