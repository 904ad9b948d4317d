/*
 * Shows FanPiaoRecordFragment under a title read from the pan_vote_recording string. start
 * launches it with no extras.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseUnMvpActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.fragment.FanPiaoRecordFragment

@LayoutRes(R.layout.activity_fanpiao_record)
class FanPiaoRecordActivity : BaseUnMvpActivity() {


    companion object {
        fun start(context: Context) {
            val intent = Intent(context,FanPiaoRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.pan_vote_recording)

        // Adds the fragment on first creation only; a recreated activity keeps the restored
        // fragment.
        if (savedInstanceState == null) {
            with(supportFragmentManager.beginTransaction()){
                // add suffices here because this branch only runs on first creation, when
                // content_layout holds no fragment yet.
                add(R.id.content_layout, FanPiaoRecordFragment())
                // Runs inside onCreate before any state is saved, so a plain commit is used.
                commit()
            }
        }
    }
}
