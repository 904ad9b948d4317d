package com.zennorel.panasia.ui.me.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.MessageDetailActivity
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageClassifyListActivityTest {

    @Test
    fun aSystemMessageOpensItsDetail() {
        signInMember()
        // Started directly with a type extra, without going through the message center.
        val list = launch(MessageClassifyListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MessageClassifyListActivity::class.java)
            .putExtra(MessageClassifyListActivity.msgTypeExtraKey, MessageClassifyListActivity.systemType))
        list.awaitText("Welcome to the app")
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Welcome to the app" in it.texts() }.performClick()
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, nextScreen()).setup().get()
        detail.awaitText("欢迎来到圈子，发表你的第一条动态吧")
    }

    @Test
    fun theLikesListShowsWhoLikedWhat() {
        signInMember()
        val list = launch(MessageClassifyListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MessageClassifyListActivity::class.java)
            .putExtra(MessageClassifyListActivity.msgTypeExtraKey, MessageClassifyListActivity.likeType))
        // A like row must show both the liked post's title and the name of who liked it.
        list.awaitText("Street food guide")
        list.awaitText("Vanna")
    }
}
