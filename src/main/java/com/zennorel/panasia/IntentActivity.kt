/*
 * Routes a push payload from the EXTRA_DATA string extra and finishes itself on every path.
 * Without a payload it opens login. With one, type 8 with news_type 1 jumps after 300 ms.
 * Otherwise, MainActivity is launched with the message if absent from ActivityStack, or
 * messageJump runs directly.
 */
package com.zennorel.panasia

import android.os.Bundle
import android.text.TextUtils
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.commonext.runDelayed
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.messageJump
import com.zennorel.panasia.global.PushMessageBean
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.utils.FileUtil
import org.json.JSONObject

/**
 * @功能:解析消息跳转的中间Activity
 */
class IntentActivity : PanasiaBaseUnMvpActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushIntent()
    }

    /**
     * 解析消息
     */
    private fun handlePushIntent() {
        val jsonData = intent.getStringExtra("EXTRA_DATA")
        if (!TextUtils.isEmpty(jsonData)) {
            // Whether MainActivity already exists decides if it must be launched first to carry
            // the message.
            val top = ActivityStack.getInstance().findActivity(MainActivity::class.java)
            val jsonObject = JSONObject(jsonData)
            val foreignId = jsonObject.optString("foreign_id")
            val memberId = jsonObject.optString("member_id")
            // optInt and optString yield 0 and an empty string for missing keys, so absent fields
            // still reach routing.
            val newsType = jsonObject.optInt("news_type")
            val type = jsonObject.optInt("type")
            val fromNewsId = jsonObject.optString("from_news_id")
            FileUtil.writeLog("PushLog", PushMessageBean(type, foreignId, memberId, newsType).toString())

            if (type == 8 && newsType == 1) {
                // The delayed jump runs after this activity has already finished.
                runDelayed(300) {
                    val parsedFromNewsId = if (fromNewsId.isNotEmpty()) fromNewsId.toInt() else 0
                    messageJump(type, foreignId, memberId, newsType, parsedFromNewsId)
                }
                finish()
                // Returning here keeps the shared finish() below from running a second time.
                return
            }
            //首页
            if (top == null){
                val pushMessageBean = PushMessageBean(type, foreignId, memberId, newsType)
                MainActivity.launch(this,pushMessageBean=pushMessageBean)
            }
            else {
                val parsedFromNewsId = if (fromNewsId.isNotEmpty()) fromNewsId.toInt() else 0
                messageJump(type, foreignId, memberId, newsType, parsedFromNewsId)
            }
        } else LoginActivity.start(this)
        finish()
    }
}
