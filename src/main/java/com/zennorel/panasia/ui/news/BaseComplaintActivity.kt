/*
 * Base screen for reporting an item: it lists reasons from a string array, lets the user pick one,
 * and on submit passes the chosen text to the subclass's onComplainSelected. mSelectedIndex is the
 * shared state. onItemClick sets it, the adapter reads it to draw the check mark and red text, and
 * onSaveInstanceState and loadState carry it across recreation together with newsId and newsTitle.
 * onCreate runs loadState before initView. Subclasses call openSuccessAndFinish once their submit
 * succeeds.
 */
package com.zennorel.panasia.ui.news

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.ComplainSuccessActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseComplaintActivity<V : BaseMvpView, P : BaseMvpPresenter<in V>> :
    PanasiaBaseMvpActivity<V, P>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        const val selectedIndexKey = "selected_index"
        const val NEWS_ID = "id"
        const val newsTypeKey = "news_type"
        const val NEWS_TITLE = "news_title"
    }

    val mTvSubmit: TextView by lazy { findViewById<TextView>(R.id.tv_submit) }
    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    val mAdapter by lazy {
        ComplainAdapter(resources.getStringArray(R.array.complain_array).toList())
    }

    /**
     * -1 means no reason is chosen yet; any other value is an adapter position in the reason list.
     */
    var mSelectedIndex = -1

    override fun getLayoutResource(): Int = R.layout.activity_news_complaint

    protected var newsId: String = ""
    protected var newsTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadState(savedInstanceState)
        initView()
    }

    fun initView() {
        mRecyclerView.applySimpleLinearLayout(this, true)
        mRecyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this

        // Submitting only runs inside onNetworkConnected, and it reads the reason text at
        // mSelectedIndex from the adapter.
        mTvSubmit.setOnClickListener {
            onNetworkConnected {
                onComplainSelected(mAdapter.getItem(mSelectedIndex)!!)
            }
        }
        // This is set after setOnClickListener because Android's setOnClickListener makes the view
        // clickable. The button becomes clickable again on the first item click.
        mTvSubmit.isClickable = false
    }

    /**
     * With no saved bundle, the id and title come from the launching intent and default to empty
     * strings. Otherwise they come from the bundle written by onSaveInstanceState.
     */
    fun loadState(bundle: Bundle?) {
        if (bundle == null) {
            newsTitle = intent?.getStringExtra(NEWS_TITLE) ?: ""
            newsId = intent?.getStringExtra(NEWS_ID) ?: ""
        } else {
            mSelectedIndex = bundle.getInt(selectedIndexKey)
            newsTitle = bundle.getString(NEWS_TITLE, "")
            newsId = bundle.getString(NEWS_ID, "")
            if (mSelectedIndex != -1) {
                mTvSubmit.isClickable = true
                mTvSubmit.setTextColor(getColorRes(R.color.white))
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    abstract fun onComplainSelected(item: String)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        mSelectedIndex = position
        adapter.notifyDataSetChanged()
        // Only the first choice changes the submit button. Later choices just move the highlight,
        // because notifyDataSetChanged redraws every row against the new index.
        if (!mTvSubmit.isClickable) {
            mTvSubmit.isClickable = true
            mTvSubmit.setTextColor(getColorRes(R.color.white))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(selectedIndexKey, mSelectedIndex)
        outState.putString(NEWS_ID, newsId)
        outState.putString(NEWS_TITLE, newsTitle)
    }

    inner class ComplainAdapter(data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complain, data) {

        override fun convert(helper: BaseViewHolder, item: String) {
            convertItem(helper, item)
        }

        protected fun convertItem(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_name, item)
            // The row at mSelectedIndex shows iv_selected with red text, and every other row hides
            // it and uses black, so at most one row is marked.
            if (helper.layoutPosition == mSelectedIndex) {
                helper.setVisible(R.id.iv_selected, true)
                    .setTextColor(R.id.tv_name, resources.getColor(R.color.red_text))
            } else {
                helper.setVisible(R.id.iv_selected, false)
                    .setTextColor(R.id.tv_name, resources.getColor(R.color.black))
            }
        }

    }

    /**
     * Opens ComplainSuccessActivity, then closes this screen.
     */
    protected fun openSuccessAndFinish() {
        ComplainSuccessActivity.start(this)
        finish()
    }

}
