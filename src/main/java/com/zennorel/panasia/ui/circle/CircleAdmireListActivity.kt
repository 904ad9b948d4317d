/*
 * Shows a CircleAdmireListFragment for a comment id and a message id, which are taken from saved
 * state or the launching intent. Both ids are written back to saved state so they survive
 * recreation.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.circle.fragment.CircleAdmireListFragment

class CircleAdmireListActivity: PanasiaBaseUnMvpActivity() {

    private var commentId: String= ""

    private var messageId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked first, then the intent extra, then the current value "". For
        // example, with no saved state and an extra of "42", commentId becomes "42".
        commentId = savedInstanceState?.getString(EXTRA_COMMENT_ID)?: (intent?.getStringExtra(EXTRA_COMMENT_ID) ?:commentId)
        // The literal "message_id" is also used in onSaveInstanceState and start, so all three
        // must match.
        messageId = savedInstanceState?.getString("message_id")?: (intent?.getStringExtra("message_id") ?:messageId)
        // The fragment replaces any existing one in the container on each onCreate, and the commit
        // is allowed even after state has been saved.
        supportFragmentManager.beginTransaction().apply {
            val circleAdmireListFragment = CircleAdmireListFragment.newInstance(commentId,messageId)
            replace(R.id.fragment_container, circleAdmireListFragment)
        }.commitAllowingStateLoss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_COMMENT_ID, commentId)
        outState.putString("message_id", messageId)
    }

    override fun getLayoutResource(): Int {
        return R.layout.common_activity_fragment_container
    }

    companion object {

        const val EXTRA_COMMENT_ID = "comment_id"

        fun start(context: Context, commentId: String, messageId: String) {
            val intent = Intent(context, CircleAdmireListActivity::class.java)
            intent.putExtra("message_id", messageId)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            context.startActivity(intent)
        }
    }
}
