/*
 * Hosts one MessageListFragment for a single message category whose id arrives as an Intent extra,
 * which start builds. On first creation onCreate reads the id, picks a title string from it and
 * adds the fragment to R.id.container. On recreation both steps are skipped, so the fragment
 * manager restores the fragment and the title is set only on that first pass.
 */
package com.zennorel.panasia.ui.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.message.fragment.MessageListFragment

@LayoutRes(value = R.layout.activity_message_list)
class MessageListActivity :
    PanasiaBaseUnMvpActivity() {

    /**
     * Category ids passed through EXTRA_CATE_ID; onCreate maps each one to its title string.
     */
    companion object {
        const val TYPE_SYSTEM = 1
        const val TYPE_CIRCLE = 2
        const val TYPE_NEWS = 3
        const val TYPE_QA = 4
        const val TYPE_DAILY = 5

        const val EXTRA_CATE_ID = "cate_id"

        fun start(context: Context, cateId: Int) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra(EXTRA_CATE_ID, cateId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A missing extra defaults to TYPE_SYSTEM. Unknown ids also fall back to the system
            // title below but reach the fragment unchanged, e.g. 9 shows message_sys and loads
            // category 9.
            val cateId = intent.getIntExtra(EXTRA_CATE_ID, MessageListActivity.TYPE_SYSTEM)
            setTitle(when (cateId) {
                MessageListActivity.TYPE_SYSTEM -> R.string.message_sys
                MessageListActivity.TYPE_CIRCLE -> R.string.message_circle
                MessageListActivity.TYPE_NEWS -> R.string.message_news
                MessageListActivity.TYPE_QA -> R.string.message_qa
                MessageListActivity.TYPE_DAILY -> R.string.message_daily
                else -> R.string.message_sys
            })
            supportFragmentManager.beginTransaction().add(
                R.id.container,
                MessageListFragment.newInstance(cateId)
            ).commit()
        }
    }
}
