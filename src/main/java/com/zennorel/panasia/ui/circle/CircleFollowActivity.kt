/*
 * Shows the list a member follows, hosted in the shared fragment-container layout. The member id
 * travels from start() in an intent extra; onCreate reads it from saved state when present, else
 * from the intent, else uses "", and puts a CircleFollowFragment for it in the container.
 * onSaveInstanceState writes the id back so a recreated screen gets the same fragment input.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.circle.fragment.CircleFollowFragment

class CircleFollowActivity : PanasiaBaseUnMvpActivity() {

    private var memberId: String = ""

    override fun getLayoutResource(): Int {
        return R.layout.common_activity_fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call on intent keeps a null intent from throwing and leaves the id empty.
        memberId = savedInstanceState?.getString(KEY_MEMBER_ID)
                ?: (intent?.getStringExtra(KEY_MEMBER_ID) ?: "")

        // Runs on every onCreate, so a recreated activity gets a fresh fragment instance.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, CircleFollowFragment.newInstance(memberId))
            commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MEMBER_ID, memberId)
    }

    companion object {
        private const val KEY_MEMBER_ID = "member_id"
        fun start(context: Context, memberId: String) {
            val intent = Intent(context, CircleFollowActivity::class.java)
            intent.putExtra(KEY_MEMBER_ID, memberId)
            context.startActivity(intent)
        }
    }

}
