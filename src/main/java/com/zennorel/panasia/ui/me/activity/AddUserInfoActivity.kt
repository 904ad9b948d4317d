/*
 * Hosts an AddUserInfoFragment in fl_container and passes it the show-skip flag read from the
 * launch intent. Each time the activity comes back from the stopped state, it asks that same
 * fragment to refresh.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.me.fragment.AddUserInfoFragment

@LayoutRes(R.layout.activity_edit_user_info)
class AddUserInfoActivity : PanasiaBaseUnMvpActivity() {

    /**
     * Lazy, so the intent extra is read on first use in showFragment, and onRestart reuses the
     * same instance; the flag is false when the extra is absent.
     */
    val fragment: AddUserInfoFragment by lazy {
        AddUserInfoFragment.newInstance(intent.getBooleanExtra(EXTRA_SHOW_SKIP_TAG,
                false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        showFragment()
    }

    private fun showFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fl_container, fragment)
        // commitAllowingStateLoss lets the transaction run even after state has been saved, but
        // the change may then be lost on restore.
        ft.commitAllowingStateLoss()
    }

    override fun onRestart() {
        super.onRestart()
        fragment.onRefresh()
    }

    private fun initView() {
    }

    companion object {
        const val EXTRA_SHOW_SKIP_TAG = "show_skip_tag"

        /**
         * showSkipTag defaults to true here, while the read in the fragment property defaults to
         * false only when no extra is present.
         */
        fun start(context: Context, showSkipTag: Boolean = true) {
            val intent = Intent(context, AddUserInfoActivity::class.java)
            intent.putExtra(EXTRA_SHOW_SKIP_TAG, showSkipTag)
            context.startActivity(intent)
        }
    }
}
