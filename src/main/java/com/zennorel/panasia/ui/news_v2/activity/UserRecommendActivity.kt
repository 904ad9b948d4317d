package com.zennorel.panasia.ui.news_v2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news_v2.fragment.RecommendFollowFragment

/**
 * The full list of recommended self-media accounts, opened from the "more" cell of the
 * recommendation row in the news list.
 */
class UserRecommendActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserRecommendActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_recommend)
        title = getString(R.string.news_recommend_user_title)
        // The layout's own back button closes the screen.
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // replacing it would lose that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_recommend_container, RecommendFollowFragment.newInstance())
                .commit()
        }
    }
}
