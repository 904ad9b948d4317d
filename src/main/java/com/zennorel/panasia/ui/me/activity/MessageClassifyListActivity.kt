/*
 * Shows one category of the user's messages: start() puts the category string under
 * msgTypeExtraKey, onCreate reads it back, and setupFragment picks the title and which of three
 * list fragments fills fl_container. All three fragments are built for every category, but only
 * the chosen one is attached. The read-all button then forwards to that same fragment, so the when
 * blocks in setupFragment and setupListeners must map each category the same way. Every category
 * other than system and like uses the comment fragment.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.core.commonext.toggleVisibility
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.me.fragment.CommentMessageClassifyListFragment
import com.zennorel.panasia.ui.me.fragment.PraiseMessageClassifyListFragment
import com.zennorel.panasia.ui.me.fragment.SystemMessageClassifyListFragment
import kotlinx.android.synthetic.main.activity_message_classify.*

@LayoutRes(R.layout.activity_message_classify)
class MessageClassifyListActivity : PanasiaBaseUnMvpActivity() {

    //消息类型
    companion object {
        /**
         * Callers should pass one of the type constants below; any other string opens the screen
         * with no fragment and the layout's default title.
         */
        fun start(context: Context, msgType: String) {
            val intent = Intent(context, MessageClassifyListActivity::class.java)
            intent.putExtra(msgTypeExtraKey, msgType)
            context.startActivity(intent)
        }

        //消息类型，
        const val msgTypeExtraKey = "msg_type"

        //系统通知
        const val systemType = "system"

        //点赞通知
        const val likeType = "like"

        //评论通知
        const val weMediaType = "we_media"
        const val merchantType = "merchant"
        const val panasiaHelpType = "panasia_help"
        const val circleType = "circle"
        const val newsType = "news"
    }

    // Null when the extra is missing, in which case no when branch in this class matches.
    private var msgType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        msgType = intent.getStringExtra(msgTypeExtraKey)
        setupFragment()
        setupListeners()
    }

    //系统消息/点赞消息/评论消息 有所不同，UI展示不同，数据源不同
    private lateinit var systemMessageFragment: SystemMessageClassifyListFragment
    private lateinit var praiseMessageFragment: PraiseMessageClassifyListFragment
    private lateinit var commentMessageFragment: CommentMessageClassifyListFragment
    private fun setupFragment() {

        // The read-all button is shown only for the like category: msgType "like" makes it
        // visible, while "system" hides it.
        tv_all_read.toggleVisibility(msgType == likeType)

        // Each fragment receives the raw type; a null type reaches them as the text "null" through
        // Kotlin's nullable toString.
        commentMessageFragment =
            CommentMessageClassifyListFragment.newInstance(msgType.toString())

        praiseMessageFragment =
            PraiseMessageClassifyListFragment.newInstance(msgType.toString())

        systemMessageFragment =
            SystemMessageClassifyListFragment.newInstance(msgType.toString())

        val transaction =
            supportFragmentManager.beginTransaction()

        // There is no else branch, so an unmatched type leaves the container empty and an empty
        // transaction is committed.
        when (msgType) {

            circleType -> {
                tv_title?.text = "圈子通知"
                transaction.replace(
                    R.id.fl_container,
                    commentMessageFragment
                )
            }

            systemType -> {

                tv_title?.text = "系统通知"
                transaction.replace(
                    R.id.fl_container,
                    systemMessageFragment
                )
            }

            weMediaType -> {

                tv_title?.text = "自媒体"
                transaction.replace(
                    R.id.fl_container,
                    commentMessageFragment
                )
            }

            newsType -> {
                tv_title?.text = "资讯"
                transaction.replace(
                    R.id.fl_container,
                    commentMessageFragment
                )
            }

            merchantType -> {
                tv_title?.text = "商家"
                transaction.replace(
                    R.id.fl_container,
                    commentMessageFragment
                )
            }

            panasiaHelpType -> {
                tv_title?.text = "泛亚帮"
                transaction.replace(
                    R.id.fl_container,
                    commentMessageFragment
                )
            }

            likeType -> {
                tv_title?.text = "点赞通知"
                transaction.replace(
                    R.id.fl_container,
                    praiseMessageFragment
                )
            }
        }


        // Commits even after the activity's state has been saved, so no exception is thrown then,
        // but the replacement may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss()
    }

    private fun setupListeners() {

        // The listener is set for every category even though the button is visible only for likes.
        tv_all_read.setOnClickListener {
            //读取全部消息
            if (Utils.isFastClick(1000)) {
                // A click that Utils.isFastClick(1000) reports is dropped here, before any network
                // check.
                return@setOnClickListener
            }
            networkConnected {

                // Mirrors the mapping in setupFragment, so the call reaches the fragment that is
                // on screen; a null or unknown type does nothing.
                when (msgType) {
                    likeType -> praiseMessageFragment.readAllMessage()

                    circleType -> commentMessageFragment.readAllMessage()

                    systemType -> systemMessageFragment.readAllMessage()

                    weMediaType -> commentMessageFragment.readAllMessage()

                    merchantType -> commentMessageFragment.readAllMessage()

                    panasiaHelpType -> commentMessageFragment.readAllMessage()

                    newsType -> commentMessageFragment.readAllMessage()
                }
            }
        }
    }


}
