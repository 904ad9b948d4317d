/*
 * Keeps one state panel as an extra child over the content. setStatus records the state, attaches
 * the panel if needed, and picks which of spinner, message, retry and picture show. setEmptyText
 * and setErrorImage only fill in content that setStatus then displays.
 */
package com.zennorel.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zennorel.business.R

/**
 * Holds a screen's content and shows, over it, the loading, empty, error or no-network state set
 * with setStatus; the error and no-network states offer a retry that calls the onRetryListener.
 */
class LoadDataLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface onRetryListener {
        fun onRetryClick()
    }

    private var retryListener: onRetryListener? = null
    /**
     * Covers the whole layout in opaque white and takes clicks, so while any state shows, the
     * content beneath neither shows nor gets taps.
     */
    private val stateView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xFFFFFFFF.toInt())
        isClickable = true
        visibility = View.GONE
    }
    private val errorImage = ImageView(context).apply { visibility = View.GONE }
    private val progress = ProgressBar(context)
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFF666666.toInt())
    }
    private val retry = TextView(context).apply {
        id = R.id.load_data_retry
        gravity = Gravity.CENTER
        setTextColor(0xFF1786F9.toInt())
        setText(R.string.business_retry)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { retryListener?.onRetryClick() }
    }

    /**
     * Starts as SUCCESS, so no panel shows until setStatus says otherwise.
     */
    var status = SUCCESS
        private set

    init {
        stateView.addView(errorImage)
        stateView.addView(progress)
        stateView.addView(message)
        stateView.addView(retry)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after the inflated children, so it is drawn above them.
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnRetryListener(listener: onRetryListener?) {
        retryListener = listener
    }

    fun setStatus(status: Int) {
        this.status = status
        // A layout built in code gets no onFinishInflate, so the panel is attached on the first
        // setStatus instead.
        if (stateView.parent == null) addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        stateView.visibility = if (status == SUCCESS) View.GONE else View.VISIBLE
        progress.visibility = if (status == LOADING) View.VISIBLE else View.GONE
        retry.visibility = if (status == ERROR || status == NO_NETWORK) View.VISIBLE else View.GONE
        // The picture shows only with the retry states, and only after setErrorImage has given it
        // a drawable; ERROR without one shows just the text and retry.
        errorImage.visibility = if (retry.visibility == View.VISIBLE && errorImage.drawable != null) View.VISIBLE else View.GONE
        message.setText(
            when (status) {
                LOADING -> R.string.business_loading
                EMPTY -> R.string.business_empty
                NO_NETWORK -> R.string.business_no_network
                else -> R.string.business_load_error
            }
        )
        // A custom empty text replaces only the EMPTY message; every other state keeps its string
        // resource.
        if (status == EMPTY && emptyText != null) message.text = emptyText
        // Keeps the panel above children added after it.
        stateView.bringToFront()
    }

    private var emptyText: CharSequence? = null

    /** The text shown with the empty state (circle lists). */
    fun setEmptyText(text: CharSequence) {
        emptyText = text
        // Updates the message at once if the empty state is already showing; otherwise it is used
        // on the next setStatus(EMPTY).
        if (status == EMPTY) message.text = text
    }

    /** The picture shown with the error and no-network states (chat screen). */
    fun setErrorImage(@DrawableRes res: Int) {
        errorImage.setImageResource(res)
    }

    companion object {
        /**
         * Any other value still shows the panel, with the load-error text and no retry or spinner.
         */
        const val LOADING = 10
        const val SUCCESS = 11
        const val EMPTY = 12
        const val ERROR = 13
        const val NO_NETWORK = 14
    }
}
