/*
 * A bottom comment composer bound to a BaseMvpActivity host. It collects text, one optional image
 * and an anonymity flag, and hands them to OnCommentListener when the user sends.
 * refreshSendButton recomputes whether send is enabled after every text change, image attach,
 * image removal and reset. Picking an image is left to the activity's takePhoto and openLocalPics,
 * and showImage is where a chosen Uri is shown and stored. An EmojiFragment in emoji_container
 * inserts tags into the input, and KeyboardWatcher hides that container whenever the soft keyboard
 * appears, so the keyboard and the emoji panel take turns.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zennorel.business.emoji.EmojiFragment
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.clearText
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.addEmojiTag
import com.zennorel.panasia.ext.buttomStyle
import com.zennorel.panasia.ext.loadGlideUrl
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils

class CommentDialog(var fragmentManager: FragmentManager?, context: BaseMvpActivity<*, *>, var commentListener: OnCommentListener?) :
    Dialog(context),
    DialogInterface.OnShowListener,
    View.OnClickListener,
    EmojiFragment.OnEmojiClickListener ,
    KeyboardWatcher.OnKeyboardToggleListener{

    var activity: BaseMvpActivity<*, *> = context
    private val sendView : TextView
    private val commentInput : EditText
    private val photoView : ImageView
    private val photoContainer: View
    private val anonymityCheckBox: CheckBox
    private var selectedImageUri: Uri? = null
    /**
     * Built on the first emoji-button tap and reused on later taps. It reports back to this dialog
     * through OnEmojiClickListener.
     */
    private val fragment: EmojiFragment by lazy { EmojiFragment.newInstance(this) }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null).apply {
            setContentView(this)
        }
        sendView = view.findViewById(R.id.tv_send)
        commentInput = view.findViewById(R.id.et_comment)
        photoView = view.findViewById(R.id.iv_photo)
        photoContainer = view.findViewById(R.id.llt_photo)
        anonymityCheckBox = view.findViewById(R.id.cb_anonymity)

        buttomStyle()
        // Back presses and outside touches do not close the dialog. The only dismiss call in this
        // class is the one on send.
        setCancelable(false)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        commentInput.addAfterTextChangedListener {
            refreshSendButton()
        }

        view.findViewById<View>(R.id.iv_camera).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_gallery).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_delete_photo).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_smile).setOnClickListener(this)
        sendView.setOnClickListener(this)
        // Send starts disabled until refreshSendButton finds text or an image.
        sendView.isSelected = false
        sendView.isClickable = false
        setOnShowListener(this)
        // The watcher is created against the host activity rather than this dialog's window.
        KeyboardWatcher.create(activity).setOnKeyboardToggleListener(this)
    }

    // sending is enabled when there is text or an attached image
    private fun refreshSendButton() {
        val content = commentInput.text.toString().trim()
        // An image counts as attached by the container's visibility, not by selectedImageUri, so
        // the two must be changed together.
        val hasImage = photoContainer.visibility != View.GONE
        if (content.isEmpty() && !hasImage) {
            sendView.isSelected = false
            sendView.isClickable = false
        } else if (sendView.isSelected.not()) {
            sendView.isSelected = true
            sendView.isClickable = true
        }
    }

    /**
     * The keyboard is requested once the dialog is on screen.
     */
    override fun onShow(dialog: DialogInterface?) {
        KeyboardUtils.showSoftInput(commentInput)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_camera -> activity.takePhoto()
            R.id.iv_gallery -> activity.openLocalPics(1)
            R.id.iv_delete_photo -> {
                selectedImageUri = null
                photoContainer.gone()
                refreshSendButton()
            }
            R.id.iv_smile -> {
                // The fragment is replaced in on each tap. If fragmentManager is null, nothing is
                // committed but the empty container is still shown.
                fragmentManager?.beginTransaction()?.replace(R.id.emoji_container,fragment)?.commit()
                KeyboardUtils.hideSoftInput(commentInput)
                findViewById<FrameLayout>(R.id.emoji_container).visible()
            }
            R.id.tv_send -> {
                // The text is sent untrimmed, although the enable check trims it. Anonymity is
                // sent as the string "1" or "0".
                commentListener?.onCommentSubmit(commentInput.text.toString(), selectedImageUri, if (anonymityCheckBox.isChecked) "1" else "0")
                dismiss()
            }
        }
    }

    fun showImage(uri: Uri) {
        photoContainer.visible()
        // The resolved path is used only for the preview. If it is null there is no preview, but
        // the Uri is still stored and send becomes enabled.
        val path = uri.resolveRealPath(activity)
        path?.apply {
            loadGlideUrl(photoView)
        }
        selectedImageUri = uri
        refreshSendButton()
    }

    /**
     * Clears the image, text and anonymity flag without dismissing the dialog or hiding the emoji
     * panel.
     */
    fun reset() {
        photoContainer.gone()
        selectedImageUri = null
        commentInput.clearText()
        anonymityCheckBox.isChecked = false

        refreshSendButton()
    }

    interface OnCommentListener {
        fun onCommentSubmit(content: String, uri: Uri?,anonymous:String)
    }

    override fun onEmojiClick(emoji: EmojiIcon) {
        // The limit is 500 characters in total. For example, 495 characters plus a 6-character tag
        // gives 501, so the tag is refused with a toast.
        if (commentInput.text.length + emoji.tag.length > 500) {
            ToastUtils.showShort(R.string.circle_input_length_limit)
            return
        }
        commentInput.addEmojiTag(emoji.tag)
    }

    override fun onEmojiLongClick(emoji1: EmojiIcon, emoji2: EmojiIcon) {
        commentInput.addEmojiTag(emoji1.tag)
        commentInput.addEmojiTag(emoji2.tag)
        commentInput.requestFocus()
        val selectStart = commentInput.selectionStart
        // Moves the caret back by the second tag's length. With the caret just after that tag, for
        // example a 4-character tag, it lands between the two inserted tags.
        commentInput.setSelection(selectStart - emoji2.tag.length)
    }

    override fun onEmojiBatter(emoji: EmojiIcon, batterCount: Int) {
        commentInput.addEmojiTag(emoji.tag, batterCount)
    }

    override fun onEmojiDelete() {
        // A synthetic DEL key-down lets the EditText delete as if backspace had been pressed.
        commentInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Hides the emoji panel and resets the iv_emoji icon, so only one input surface shows at a
     * time.
     */
    override fun onKeyboardShown(visableHeightPrevious: Int) {
        findViewById<FrameLayout>(R.id.emoji_container).gone()
        findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_circle_emoji)
    }

    /**
     * Nothing changes when the keyboard closes, so the emoji panel stays hidden until the smile
     * button is tapped again.
     */
    override fun onKeyboardClosed() {

    }
}
