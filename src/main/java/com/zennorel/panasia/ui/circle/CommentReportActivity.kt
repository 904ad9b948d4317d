/*
 * Lets the user pick one reason from the report_array strings and submit it as a report on a
 * comment. Tapping a row stores its position in selectedIndex and redraws the list so that convert
 * highlights that row. The first tap also enables the submit button and turns it white. Submitting
 * passes the presenter the comment id from the intent and the reason number. The presenter replies
 * through showReportSuccess or showReportFailed, and both close the screen. selectedIndex is
 * written in onSaveInstanceState and read back in restoreState before initView runs.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.contract.CommentReportContract
import com.zennorel.panasia.ui.circle.contract.impl.CommentReportImpl
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommentReportActivity :
    PanasiaBaseMvpActivity<CommentReportContract.View, CommentReportContract.Presenter>(),
    CommentReportContract.View, BaseQuickAdapter.OnItemClickListener {
    companion object {
        const val SELECTED_INDEX_KEY = "selected_index"
        const val COMMENT_ID_KEY = "comment_id"
        fun start(context: Context, commentId: Int) {
            context.startActivity(Intent(context, CommentReportActivity::class.java).apply {
                putExtra(COMMENT_ID_KEY, commentId)
            })
        }
    }

    override var mPresenter: CommentReportContract.Presenter = CommentReportImpl()

    val mTvSubmit by lazy {
        findViewById<TextView>(R.id.tv_submit)
    }

    val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycle_view)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_comment_report
    }

    val mAdapter by lazy {
        // Rows are the report_array strings in resource order, so a row's position is also its
        // reason index.
        ReportAdapter(resources.getStringArray(R.array.report_array).toList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)
        initView()
    }

    fun initView() {
        mRecyclerView.applySimpleLinearLayout(this, true)
        mRecyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this
        // Setting a click listener makes the view clickable, so the clickable state is set again
        // below from selectedIndex.
        mTvSubmit.setOnClickListener {
            intent?.apply {
                // Reason numbers are one-based: picking the third row (position 2) sends 3.
                mPresenter.reportComment(getIntExtra(COMMENT_ID_KEY, 0), selectedIndex + 1)
            }
        }
        // a selection restored from saved state keeps the submit button enabled
        mTvSubmit.isClickable = selectedIndex != -1
    }

    /**
     * -1 means no reason chosen; any other value is the adapter position of the chosen row.
     */
    var selectedIndex = -1
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            // onSaveInstanceState always writes this key, so a restored bundle carries either a
            // position or -1.
            val index = getInt(SELECTED_INDEX_KEY)
            selectedIndex = index
            if (selectedIndex != -1) {
                mTvSubmit.isClickable = true
                mTvSubmit.setTextColor(R.color.white.getColorRes())
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showReportSuccess() {
        ToastUtils.showShort(R.string.report_success)
        finish()
    }

    override fun showReportFailed() {
        finish()
    }

    inner class ReportAdapter(data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complain, data) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(com.zennorel.chat.R.id.tv_name, item)
            // Only the row whose position matches selectedIndex gets the check mark and red text.
            // Every other row is reset to hidden and black, because row views are reused.
            if (helper.layoutPosition == selectedIndex) {
                helper.setVisible(R.id.iv_selected, true).setTextColor(com.zennorel.chat.R.id.tv_name,
                    resources.getColor(R.color.red_text))
            } else {
                helper.setVisible(R.id.iv_selected, false).setTextColor(com.zennorel.chat.R.id.tv_name,
                    resources.getColor(R.color.black))
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        selectedIndex = position
        // The whole list is redrawn so the previously selected row loses its highlight.
        adapter.notifyDataSetChanged()
        // Only the first selection changes the button; later taps just move the highlight.
        if (!mTvSubmit.isClickable) {
            mTvSubmit.isClickable = true
            mTvSubmit.setTextColor(R.color.white.getColorRes())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_INDEX_KEY, selectedIndex)
    }
}
