/*
 * Opens the detail screen for one circle and hosts a comment-list fragment built from a circle id
 * and a scroll-to-comment flag. The companion start() packs those two values into intent extras,
 * optionally puts a CircleModel into MemoryAnyCache and can launch with transition options.
 * onCreate reads the values back, preferring the saved-instance bundle over the intent, and
 * onSaveInstanceState writes them again so a recreated activity builds the same fragment. The
 * fragment reference kept from onCreate then receives back presses and picked images.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.circle.cache.MemoryAnyCache
import com.zennorel.panasia.ui.circle.fragment.CircleCommentListFragment
import com.zennorel.panasia.ui.circle.model.CircleModel

class CircleDetailActivity : PanasiaBaseUnMvpActivity() {

    private var circleId: String = ""
    private var scrollToComment = false

    private var commentListFragment: CircleCommentListFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_circle_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the intent; with neither, the id falls back to "" and is still
        // passed to the fragment.
        circleId = savedInstanceState?.getString(KEY_CIRCLE_ID)
            ?: intent.getStringExtra(KEY_CIRCLE_ID) ?: ""
        // Same precedence as the id, with false as the default when the intent lacks the extra.
        scrollToComment =
            if (savedInstanceState != null) savedInstanceState.getBoolean(KEY_SCROLL_TO_COMMENT) else intent.getBooleanExtra(
                KEY_SCROLL_TO_COMMENT,
                false
            )


        // This runs on every onCreate, recreation included, so the container always gets a fresh
        // fragment; commitAllowingStateLoss lets the commit go through even after state has been
        // saved.
        supportFragmentManager.beginTransaction().apply {
            commentListFragment =
                    CircleCommentListFragment.newInstance(circleId, scrollToComment)
            replace(R.id.fragment_container, commentListFragment!!)
            commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CIRCLE_ID, circleId)
        outState.putBoolean(KEY_SCROLL_TO_COMMENT, scrollToComment)
    }

    companion object {
        private const val KEY_CIRCLE_ID = "circle_id"
        private const val KEY_SCROLL_TO_COMMENT = "circle_scroll_to_comment"

        private var transitionViewName: String = "transition_view_panel"

        fun getTransitionViewName(): String {
            return transitionViewName
        }


        fun start(
            context: Context,
            id: String,
            model: CircleModel? = null,
            scrollToComment: Boolean = false,
            compat: ActivityOptionsCompat? = null
        ) {
            val intent = Intent(context, CircleDetailActivity::class.java)
            if (model != null) {
                // The model is cached under model.id, not under the id argument, so both match
                // only when the caller passes the same value.
                MemoryAnyCache.getInstance().putCache(model.id, model)
            }
            intent.putExtra(KEY_CIRCLE_ID, id)
            intent.putExtra(KEY_SCROLL_TO_COMMENT, scrollToComment)
            // With options, ActivityCompat applies them for the transition; without, a plain
            // startActivity is used.
            compat?.let {
                ActivityCompat.startActivity(context, intent, it.toBundle())
            } ?: context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Finish at once only when the fragment reports no reload is needed; a null fragment or a
        // pending reload falls through to the default back handling.
        if (commentListFragment != null) {
            if (!commentListFragment!!.isNeedsReload()) {
                finish()
                return
            }
        }
        super.onBackPressed()
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, fromCamera: Boolean) {
        super.accpetLocalPics(obtainResult, fromCamera)
        // Forwarded after the base class has handled the images, and dropped if no fragment was
        // created.
        commentListFragment?.onImagesObtained(obtainResult)
    }


}
