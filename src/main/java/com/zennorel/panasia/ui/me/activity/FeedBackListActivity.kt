/*
 * Hosts the feedback list. start opens this screen, and initData replaces whatever is in
 * fl_container with a new FeedBackListFragment. initView and initListener are hooks that do
 * nothing here.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.base.BaseMeUnMvpActivity
import com.zennorel.panasia.ui.me.fragment.FeedBackListFragment

/**
 * des: 意见反馈列表
 */
@LayoutRes(R.layout.activity_choose_country_list)
class FeedBackListActivity : BaseMeUnMvpActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedBackListActivity::class.java))
        }
    }


    override fun initData() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_container, FeedBackListFragment.newInstance())
        // commitAllowingStateLoss does not throw if state was already saved. In that case the
        // replace can be lost when the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun initView() {

    }

    override fun initListener() {
    }
}
