/*
 * Keeps the comment being written (picture, reply target) in fields that outlive the dialog's
 * view, and reaches the view only through contentView, which is set in onViewCreated and cleared
 * in onDestroyView. Calls made while no view exists (setPhotoUri, showWithReply, reset) only store
 * state, and onViewCreated draws it later. Every change to the text or picture ends in
 * refreshSendButton, the one place that enables sending, and emoji picks come in through the
 * EmojiFragment callbacks that edit the same EditText.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zennorel.business.emoji.EmojiFragment
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.clearText
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.addEmojiTag
import com.zennorel.panasia.ext.buttomStyle
import com.zennorel.panasia.ext.loadGlideUrl
import com.blankj.utilcode.util.ToastUtils

/**
 * The comment input at the bottom of a detail screen: text with emoji, one picture picked by the
 * host activity (openLocalPics, then setPhotoUri) and an anonymity box. Send is enabled only with
 * text or a picture and hands them to the OnCommentListener; the host clears the dialog (reset or
 * clearAndDismiss) once the comment is posted. Opened with showWithReply, the hint names the member
 * being answered.
 */
class CommentDialogV2 : DialogFragment(), View.OnClickListener, EmojiFragment.OnEmojiClickListener {

    companion object {
        /**
         * Each call builds a new dialog, and getInstance does exactly the same; neither returns a
         * shared instance.
         */
        @JvmStatic
        fun newInstance() = CommentDialogV2()

        @JvmStatic
        fun getInstance() = newInstance()
    }

    /**
     * isAnonymity is "1" when the anonymity box is ticked and "0" otherwise; mPhotoUri is null for
     * a text-only comment.
     */
    interface OnCommentListener {
        fun onCommentSend(content: String, mPhotoUri: Uri?, isAnonymity: String)
    }

    private var commentListener: OnCommentListener? = null
    /**
     * Survives onDestroyView, so a picked picture is shown again when the view is rebuilt.
     */
    private var photoUri: Uri? = null
    private var replyName: String? = null
    private var contentView: View? = null
    /**
     * Created on the first emoji tap with this dialog as its click listener; later taps reuse the
     * same instance.
     */
    private val emojiFragment: EmojiFragment by lazy { EmojiFragment.newInstance(this) }

    fun setCommentListener(listener: OnCommentListener) {
        commentListener = listener
    }

    /** Opens the dialog as a reply to [name] (when [isReply]) or as a new comment. */
    fun showWithReply(manager: FragmentManager, tag: String, name: String?, isReply: Boolean) {
        // A non-reply call clears any earlier reply target, so the hint falls back to the plain
        // comment hint.
        replyName = if (isReply) name else null
        // Only when the view exists; otherwise onViewCreated applies the hint.
        contentView?.let { updateHint(it) }
        if (!isAdded) show(manager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.buttomStyle()
        // ADJUST_RESIZE shrinks the window above the keyboard so the input stays visible;
        // STATE_VISIBLE raises the keyboard when the dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view
        listOf(R.id.iv_camera, R.id.iv_gallery, R.id.iv_delete_photo, R.id.iv_smile, R.id.tv_send).forEach {
            view.findViewById<View>(it).setOnClickListener(this)
        }
        view.findViewById<EditText>(R.id.et_comment).addAfterTextChangedListener { refreshSendButton() }
        updateHint(view)
        // showPhoto calls refreshSendButton itself, so either branch leaves the send button in the
        // right state.
        photoUri?.let { showPhoto(it) } ?: refreshSendButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
    }

    private fun updateHint(view: View) {
        view.findViewById<EditText>(R.id.et_comment).hint =
            replyName?.let { getString(R.string.circle_reply_hint, it) } ?: getString(R.string.circle_comment_hint)
    }

    private fun refreshSendButton() {
        val view = contentView ?: return
        // Whitespace-only text counts as empty: "   " with no picture disables sending, while any
        // picture enables it even with no text.
        val enabled = view.findViewById<EditText>(R.id.et_comment).text.toString().trim().isNotEmpty() || photoUri != null
        view.findViewById<TextView>(R.id.tv_send).apply {
            isSelected = enabled
            isClickable = enabled
        }
    }

    override fun onClick(v: View) {
        val view = contentView ?: return
        when (v.id) {
            // Picking is left to the host activity; if the host is not a BaseMvpActivity nothing
            // happens.
            R.id.iv_camera -> (activity as? BaseMvpActivity<*, *>)?.takePhoto()
            R.id.iv_gallery -> (activity as? BaseMvpActivity<*, *>)?.openLocalPics(1)
            R.id.iv_delete_photo -> {
                photoUri = null
                view.findViewById<View>(R.id.llt_photo).gone()
                refreshSendButton()
            }
            R.id.iv_smile -> {
                view.findViewById<View>(R.id.emoji_container).visible()
                childFragmentManager.beginTransaction().replace(R.id.emoji_container, emojiFragment).commit()
            }
            // The text goes out as typed; trimming is used only to decide whether sending is
            // enabled.
            R.id.tv_send -> commentListener?.onCommentSend(
                view.findViewById<EditText>(R.id.et_comment).text.toString(), photoUri,
                if (view.findViewById<CheckBox>(R.id.cb_anonymity).isChecked) "1" else "0")
        }
    }

    /** The picture the host activity picked for this comment. */
    fun setPhotoUri(uri: Uri) {
        photoUri = uri
        if (contentView != null) showPhoto(uri)
    }

    private fun showPhoto(uri: Uri) {
        val view = contentView ?: return
        view.findViewById<View>(R.id.llt_photo).visible()
        // If the URI cannot be resolved to a path the preview stays empty, but the picture still
        // counts for sending.
        uri.resolveRealPath(requireContext())?.loadGlideUrl(view.findViewById<ImageView>(R.id.iv_photo))
        refreshSendButton()
    }

    /** Empties the text, the picture and the anonymity box (after a comment was posted). */
    fun reset() {
        photoUri = null
        // Also drops the reply target, so the next opening starts as a plain comment unless
        // showWithReply sets one.
        replyName = null
        contentView?.let {
            it.findViewById<View>(R.id.llt_photo).gone()
            it.findViewById<EditText>(R.id.et_comment).clearText()
            it.findViewById<CheckBox>(R.id.cb_anonymity).isChecked = false
            updateHint(it)
        }
        refreshSendButton()
    }

    fun clearAndDismiss() {
        reset()
        // The isAdded check skips dismissing a dialog that is not shown; the state-loss variant
        // avoids failing when the host has already saved its state.
        if (isAdded) dismissAllowingStateLoss()
    }

    /** The keyboard came up: the emoji panel gives way to it. */
    fun hideEmojiPanel(keyboardHeight: Int) {
        contentView?.findViewById<View>(R.id.emoji_container)?.gone()
    }

    override fun onEmojiClick(icon: EmojiIcon) {
        val input = contentView?.findViewById<EditText>(R.id.et_comment) ?: return
        // Keeps the text at 500 characters or fewer: with 498 typed, a 4-character tag (502) is
        // refused with a toast.
        if (input.text.length + icon.tag.length > 500) {
            ToastUtils.showShort(R.string.circle_input_length_limit)
            return
        }
        input.addEmojiTag(icon.tag)
    }

    override fun onEmojiLongClick(emoji: EmojiIcon, singleEmoji: EmojiIcon) {
        val input = contentView?.findViewById<EditText>(R.id.et_comment) ?: return
        input.addEmojiTag(emoji.tag)
        input.addEmojiTag(singleEmoji.tag)
        // Moves the caret back by the second tag's length, so if it ended after both tags it now
        // sits between them.
        input.setSelection(input.selectionStart - singleEmoji.tag.length)
    }

    override fun onEmojiDelete() {
        // Sends a delete key press, so the input removes text as the keyboard's delete key would.
        contentView?.findViewById<EditText>(R.id.et_comment)
            ?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    override fun onEmojiBatter(emoji: EmojiIcon, batter: Int) {
        contentView?.findViewById<EditText>(R.id.et_comment)?.addEmojiTag(emoji.tag, batter)
    }
}
