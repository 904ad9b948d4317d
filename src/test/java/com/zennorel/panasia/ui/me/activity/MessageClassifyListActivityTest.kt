/*
 * Opens the message list for one message kind at a time, chosen by the msgTypeExtraKey extra, and
 * checks what the rows show. A system message must open its detail screen. The likes list must
 * show both the liked item and the liker. A circle comment with empty or null media must still
 * list its commenter.
 */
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
import com.zennorel.panasia.ui.me.MeApi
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
        // systemType selects the system messages.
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
        // likeType lists likes, so both the liked item's title and the liker's name must appear.
        val list = launch(MessageClassifyListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MessageClassifyListActivity::class.java)
            .putExtra(MessageClassifyListActivity.msgTypeExtraKey, MessageClassifyListActivity.likeType))
        list.awaitText("Street food guide")
        list.awaitText("Vanna")
    }

    @Test
    fun listsACommentOnAPostWithAnEmptyPictureList() {
        signInMember()
        MeApi.server.reset()
        // One circle comment with an empty image list and null music, video cover and news_info.
        // The finally block resets the fake server so this answer doesn't carry over.
        MeApi.server.answer("message", "get_comment_message_list", """{"code":0,"msg":"ok","data":{"list":[{"describe":"","foreign_id":"503",
            "id":3,"is_read":0,"title":"","type":22,"from_news_id":"0","comment_content":{"current_comment_user":{"comment_time":"11:00",
            "head_img":null,"member_id":"2003","nickname":"Vibol"},"current_comment":{"text":"Lovely"},"comment_reply":{"text":"","image":[],
            "video_cover":null},"music":null,"news_info":null}}],"count":1,"is_have_data":0}}""")
        try {
            val list = launch(MessageClassifyListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MessageClassifyListActivity::class.java)
                .putExtra(MessageClassifyListActivity.msgTypeExtraKey, MessageClassifyListActivity.circleType))
            list.awaitText("Vibol")
        } finally {
            MeApi.server.reset()
        }
    }
}
