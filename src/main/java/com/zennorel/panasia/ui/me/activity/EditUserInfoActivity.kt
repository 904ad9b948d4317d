/*
 * Shows EditUserInfoFragment in content_layout. start launches it with no extras, and onCreate
 * puts the fragment in place on every creation.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.me.fragment.EditUserInfoFragment

@LayoutRes(R.layout.activity_edit_user_info)
class EditUserInfoActivity : PanasiaBaseUnMvpActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EditUserInfoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initFragment()
    }

    private fun initData() {


    }

    private fun initFragment() {

        // replace rather than add, so a recreated activity swaps the restored fragment for a new
        // instance instead of stacking a second copy.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_layout, EditUserInfoFragment.newInstance())
            commitAllowingStateLoss()
        }

    }
}
