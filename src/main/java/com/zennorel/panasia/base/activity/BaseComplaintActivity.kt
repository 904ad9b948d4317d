/*
 * Lets the user pick one complaint reason from a string-array list and hands the chosen text to a
 * subclass for submission. onCreate fills the title and id from the launch intent or saved state,
 * then wires the list, adapter and submit button. The selected index is shared between the
 * activity and its inner adapter, which highlights the matching row. Subclasses implement submit
 * and call complaintSuccess when it succeeds.
 */
package com.zennorel.panasia.base.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.ext.toSimpleLinearLayout
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.ComplainSuccessActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Also receives the adapter's item clicks, which is how a reason gets selected.
 */
abstract class BaseComplaintActivity<V : BaseMvpView, T : BaseMvpPresenter<in V>> : PanasiaBaseMvpActivity<V, T>(), BaseQuickAdapter.OnItemClickListener {

    companion object {
        const val SELECTED_INDEX = "selected_index"
        const val NEWS_TITLE = "news_title"
        const val NEWS_ID = "id"
        const val NEWS_TYPE = "news_type"
    }

    val mTvSubmit: TextView by lazy { findViewById<TextView>(R.id.tv_submit) }
    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view_complaint) }
    val mAdapter: ComplainAdapter by lazy {
        ComplainAdapter(resources.getStringArray(R.array.complain_array).toList())
    }
    /**
     * -1 means no reason is chosen yet; the adapter compares each row's layout position against
     * this value.
     */
    var mSelectedIndex: Int = -1
    protected var contentId: String = ""
    protected var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData runs before initView, so a restored selection is already set when initView
        // decides whether submit is clickable.
        initData(savedInstanceState)
        initView()
    }

    fun initView() {
        mRecyclerView.toSimpleLinearLayout(this, true)
        mRecyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this

        mTvSubmit.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                onNetworkConnected {
                    // Runs only inside the login and network callbacks, and passes the reason
                    // text, not its index.
                    submit(mAdapter.getItem(mSelectedIndex)!!)
                }
            }
        }
        mTvSubmit.isClickable = mSelectedIndex != -1
    }

    open fun initData(bundle: Bundle?) {
        // A null bundle means a fresh launch, so the values come from intent extras and fall back
        // to an empty string.
        if (bundle == null) {
            title = intent?.getStringExtra(NEWS_TITLE) ?: ""
            contentId = intent?.getStringExtra(NEWS_ID) ?: ""
        } else {
            mSelectedIndex = bundle.getInt(SELECTED_INDEX)
            title = bundle.getString(NEWS_TITLE, "")
            contentId = bundle.getString(NEWS_ID, "")
            if (mSelectedIndex != -1) {
                mTvSubmit.isClickable = true
                mTvSubmit.setTextColor(R.color.white.getColor())
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        mSelectedIndex = position
        // Redraws every row, so the old highlight clears and the new one appears.
        adapter.notifyDataSetChanged()

        // Only the first selection enables the button and turns its text white; later clicks
        // change just the index.
        if (!mTvSubmit.isClickable) {
            mTvSubmit.isClickable = true
            mTvSubmit.setTextColor(R.color.white.getColor())
        }

    }


    /**
     * Uses the same keys that initData reads back on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_INDEX, mSelectedIndex)
        outState.putString(NEWS_ID, contentId)
        outState.putString(NEWS_TITLE, title)
    }

    protected fun complaintSuccess() {
        ComplainSuccessActivity.start(this)
        // Finishing here keeps the form out of the back stack once the success screen is shown.
        finish()
    }

    abstract fun submit(complain: String)


    inner class ComplainAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complain, data) {
        override fun convert(helper: BaseViewHolder, item: String) {
            convertItem(helper, item)
        }

        protected fun convertItem(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_name, item)
            // With mSelectedIndex 2, the third row shows the check icon and red text, and every
            // other row hides the icon and uses black.
            if (helper.layoutPosition == mSelectedIndex) {
                helper.setVisible(R.id.iv_selected, true)
                    .setTextColor(R.id.tv_name, resources.getColor(R.color.red_text))
            } else {
                helper.setVisible(R.id.iv_selected, false)
                    .setTextColor(R.id.tv_name, resources.getColor(R.color.black))
            }
        }
    }


    override fun getLayoutResource(): Int = R.layout.activity_news_complaint

}
