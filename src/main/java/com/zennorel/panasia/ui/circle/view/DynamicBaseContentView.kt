/*
 * An abstract feed-item layout. It inflates a layout chosen by the subclass into itself and
 * connects that layout's header and footer views. The base init calls getLayoutResource and then
 * initViews, so subclass overrides run before any subclass property initializers. Fields set there
 * must therefore be lateinit without an initializer. initViewData sends the model to the header
 * and the footer, and subclasses extend it to fill their own media area. Listener setters pass
 * straight through to the header, the footer or the content text view.
 */
package com.zennorel.panasia.ui.circle.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.CircleModel

abstract class DynamicBaseContentView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Mode codes compared by value. Only detailMode changes behaviour here, because it
         * switches the header into its detail form.
         */
        var normalMode = 1
        var detailMode = 2
    }
    private lateinit var dynamicHeaderView: DynamicHeaderView
    private lateinit var dynamicFooterView: DynamicFooterViewNew

    /**
     * Resolved on each access from the header, so it is only valid after initViews has found
     * header_view.
     */
    val contentView: ExpandableTextView
        get() = dynamicHeaderView.rlContentLayout

    abstract fun getLayoutResource() : Int

    init {
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this)
        initViews()
    }

    fun bind(model: CircleModel) {
        // Always binds as position 0 in detail mode.
        initViewData(model, 0, detailMode)
    }

    fun setOnExpandStateChangeListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        contentView.setOnExpandStateChangeListener(listener)
    }

    /**
     * Still null when initViews runs during construction, so the call at the end of initViews
     * clears the content view's long-click listener at that point.
     */
    private var longClickListener: OnLongClickListener? = null
    fun setOnContentViewLongClickListener(l: OnLongClickListener) {
        longClickListener = l
        // Applied directly, because the stored copy is only read by initViews.
        contentView.setOnLongClickListener(l)
    }

    open fun initViews() {
        dynamicHeaderView = findViewById(R.id.header_view)
        dynamicFooterView = findViewById(R.id.footer_view)

        contentView.setOnLongClickListener(longClickListener)
    }

    fun setFollow(follow: Boolean) {
        dynamicHeaderView.setFollow(follow)
    }

    fun setLikeCommentListener(listener: DynamicFooterViewNew.OnLikeCommentListener) {
        dynamicFooterView.setOnLikeCommentListener(listener)
    }

    fun setOnHeaderClickListener(listener: DynamicHeaderView.OnHeaderClickListener) {
        dynamicHeaderView.setOnHeaderClickListener(listener)
    }

    open fun initViewData(model: CircleModel, parentPos: Int = 0, viewMode: Int = detailMode) {
        // The header receives true only when viewMode equals detailMode (2); normalMode (1) or any
        // other value gives false.
        dynamicHeaderView.initData(model, viewMode == detailMode)
        dynamicFooterView.bindCircleModel(model)
    }

    fun setCommentCount(count: Int) {
        dynamicFooterView.setCommentCount(count)
    }
}
