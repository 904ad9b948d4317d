/*
 * Keeps a chat's list summary in step with its draft and newest message. updateLastMsg takes a
 * message and records mentions of the current user. When the message is not older than the stored
 * one, it copies the message onto the chat and calls applyFormat. applyFormat rebuilds
 * format_content only from fields already on the chat, so it has to run after last_msg is set.
 */
package app.chat.convert

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.eldatro.imsdk.R
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.emoji.AtPersonSpannableString
import com.eldatro.imsdk.emoji.BcEmojiSpannableString

import app.chat.manager.AccountManager
import app.chat.manager.MessageFactory
import app.chat.manager.UserInfoCache

/**
 * Builds format_content, the chat-list summary. A non-empty draft always takes precedence over the
 * last message.
 */
fun LMChatBean.applyFormat() {
    if (!TextUtils.isEmpty(draft_text)) {
        val resources: Resources = LMClient.getContext().getResources()
        val ssb = SpannableStringBuilder()
        val draftString: String = LMClient.getContext().getResources()
            .getString(R.string.person_draft)
        ssb.append(draftString)
        // Only the draft label gets colored, so the span ends at draftString.length.
        // INCLUSIVE_EXCLUSIVE means text appended after the label does not inherit the color.
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_draft)),
            0,
            draftString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val emojiString =
            BcEmojiSpannableString(draft_text)
        ssb.append(emojiString)
        format_content = ssb
    } else {
        var nickname = ""
        var showName = false
        // A chat without a last message gets an empty body, so a summary is still built.
        val content_text = last_msg?.content_text ?: ""
        // A sender name is prefixed only in group chats. In other chats the prefix stays "".
        if (isGroupType()) {
            // A missing sender becomes "", which skips the name prefix entirely.
            val fromUid: String? = last_msg?.from_uid ?: ""
            if (!fromUid.isNullOrEmpty()) {
                if (AccountManager.getUid() == fromUid) {
                    showName = true
                    nickname = LMClient.getResource().getString(R.string.me)
                } else {
                    val user: LMUserBean? = UserInfoCache.getUser(fromUid)
                    // Prefers the cached user's display name and falls back to the nickname
                    // carried on the message. If both are missing, no prefix is shown.
                    nickname = user?.getDisplayName() ?: last_msg?.nickname ?: ""
                    showName = !TextUtils.isEmpty(nickname)
                }
            }
        }
        // Example: a group message from a user shown as Ann gives from_name "Ann:". Whenever
        // showName is false, nickname is "", so from_name is "" too.
        format_content = AtPersonSpannableString(
            source = content_text,
            atMine = hasAtMe(),
            from_name = if (showName) "$nickname:" else nickname
        )
    }
}

/**
 * Returns true only when the summary fields were replaced. Deleted messages are never applied.
 */
fun LMChatBean.updateLastMsg(message: LMMessageBean): Boolean {
    if (!message.isDeleted()) {
        // Conversion and the mention check run before the seq_id test, so a mention is recorded
        // even from a message too old to become the summary.
        val last_msg = MessageFactory.toLastMessage(message)
        // Only type 1 messages are scanned for mentions of the current user.
        if (message.isType(1)) {
            if (last_msg.content_text.toString().containsAtMe()) {
                addAtMsgId(last_msg.msg_id)
            }
        }
        // "<=" lets a message with the same seq_id overwrite the current one. Older messages leave
        // the summary untouched.
        if (this.last_msg == null || this.last_msg!!.seq_id <= message.seq_id) {
            this.last_msg = last_msg
            // replytime and last_seq_id follow the new last message. For example, seq_id 7
            // replacing 5 sets last_seq_id to 7.
            this.replytime = last_msg.addtime
            this.last_seq_id = last_msg.seq_id
            // applyFormat is called last because it reads the last_msg just assigned.
            applyFormat()
            return true
        }
    }
    return false
}
