/*
 * Shows the current member's article list by placing an ArticleListFragment built from the
 * logged-in member's id into fl_container. initView, initListener and initData override hooks of
 * BaseMeUnMvpActivity, and only initData does any work.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.fragment.ArticleListFragment
import com.zennorel.panasia.ui.me.base.BaseMeUnMvpActivity

@LayoutRes(R.layout.activity_article_manage_list)
class ArticleManageActivity : BaseMeUnMvpActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, ArticleManageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initData() {
        val ft = supportFragmentManager.beginTransaction()
        // If there is no current member, the member has no id, or newInstance returns null, the
        // transaction is still committed with nothing in it, which leaves the container empty.
        PanasiaApplication.instance.currentMember?.let {memberInfo ->
            memberInfo.id?.let {memberId ->
                val fragment = ArticleListFragment.newInstance(memberId)
                fragment?.let {
                    ft.replace(R.id.fl_container, it)
                }
            }}
        ft.commitAllowingStateLoss()
    }


}
