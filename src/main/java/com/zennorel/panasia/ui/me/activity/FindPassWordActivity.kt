/*
 * Password recovery screen built from a pager and tabs. onCreate sets auto keyboard hiding and the
 * title, then gives vp_find a FindPassPagerAdapter. It then links tab_layout to that pager, so
 * tabs follow its pages, and sets the indicator width.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.HackTabLayout
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.me.adapter.FindPassPagerAdapter

/**
 * des: 找回密码
 */
@LayoutRes(R.layout.activity_find_password)
class FindPassWordActivity : PanasiaBaseUnMvpActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FindPassWordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoHideKeyBoard = true
        setTitle(R.string.find_password_find_back)
        findViewById<ViewPager>(R.id.vp_find).adapter = FindPassPagerAdapter(supportFragmentManager)
        // Runs after the adapter is set because setupWithViewPager builds the tabs from the
        // pager's adapter. Run before it, there would be no pages to make tabs from.
        findViewById<HackTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.vp_find))
        findViewById<HackTabLayout>(R.id.tab_layout).setIndicatorWidth(20)
    }
}
