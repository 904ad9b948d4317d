/*
 * Mention check used by updateLastMsg on message text. It returns on the first tag that names the
 * current account, and returns false when no tag matches or the text has no tags.
 */
package app.chat.convert

import com.eldatro.imsdk.emoji.BcEmojiSpannableString

import app.chat.manager.AccountManager

// Reads the uid out of each mention tag and compares it with the current user's uid.
fun String.containsAtMe(): Boolean {
    val matcher =
        BcEmojiSpannableString.personPattern.matcher(this)
    // find() resumes after the previous match, so every tag is visited in text order.
    while (matcher.find()) {
        val find = matcher.group()
        val startPos = matcher.start()
        val endPos = matcher.end()
        val nicknameIdx = find.indexOf(",nickname=")
        val uidIdx = find.indexOf(",uid=")
        // ",uid=" is 5 characters. The uid must come before ",nickname=", and a tag missing either
        // marker is skipped.
        if (uidIdx < 0 || nicknameIdx < uidIdx + 5) {
            continue
        }
        // For example, "…,uid=42,nickname=Bo…" yields "42".
        val uid = find.substring(uidIdx + 5, nicknameIdx)
        if (uid == AccountManager.getUid()) {
            return true
        }
    }
    return false
}
