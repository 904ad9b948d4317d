/*
 * Shows a refreshable list of comments filtered by a type number taken from the fragment
 * arguments. Loading and refreshing come from BaseRefreshListFragment, which calls createAdapter
 * for the row adapter. It calls getList with a page number, and getList forwards that page with
 * the type to the presenter. A long press asks for confirmation and then calls the presenter's
 * deleteComment with the comment id and row position. On success the presenter calls
 * deleteCommentSuc, which drops that row. A tap opens CircleDetailActivity with a shared-element
 * transition from the tapped row.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.bindViewGone
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.CircleDetailActivity
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.me.adapter.CircleCommentAdapter
import com.zennorel.panasia.ui.me.bean.CircleCommentBean
import com.zennorel.panasia.ui.me.contract.CircleCommentContract
import com.zennorel.panasia.ui.me.contract.impl.CircleCommentListImpl
import com.zennorel.panasia.ui.me.utils.CommItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(value = CircleCommentListImpl::class)
class CircleCommentListFragment : BaseRefreshListFragment<CircleCommentBean,
        CircleCommentContract.View, CircleCommentContract.Presenter>(), CircleCommentContract.View {

    /**
     * Nullable because the arguments may be missing, and read only once on first use, after which
     * the cached value is passed to every getList call.
     */
    val type: Int? by lazy { arguments?.getInt(COMMENT_TAG) }

    companion object {
        const val COMMENT_TAG = "comment_tag"

        fun newInstance(type: Int): CircleCommentListFragment {
            val fragment = CircleCommentListFragment()
            val args = Bundle()
            args.putInt(COMMENT_TAG, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The empty state shows only the image: the text view is hidden.
     */
    override fun getEmptyView() = View.inflate(activity, R.layout.widget_empty_view, null).apply {
        findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        bindViewGone(findViewById<TextView>(com.zennorel.chat.R.id.empty_text))
    }

    override fun deleteCommentSuc(resultBean: ResultBean<Any>, adapterPosition: Int) {
        // Relies on the position the presenter echoes back from deleteComment to remove the
        // matching row.
        mAdapter.remove(adapterPosition)
    }

    override fun createAdapter(): BaseQuickAdapter<CircleCommentBean, BaseViewHolder> {
        return CircleCommentAdapter()
    }

    override fun getList(first_page: Int) {
        // The page number chosen by the base class is forwarded together with this fragment's type
        // filter.
        mPresenter.getList(first_page, type)
    }

    override fun initView() {
        // The divider decoration is added before super.initView() runs.
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context, R.color.color_fbfbfb.getColor(), 25))
        super.initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The long-click listener is attached after super.onActivityCreated returns.
        initListener()
    }

    private fun initListener() {
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            buildAlertFragment {
                setTitle(getString(R.string.delete_title_hint))
                setMessage(getString(R.string.delete_content_hint))
                setNegativeButtonRes()
                setPositiveButton(getString(R.string.ok)) {
                    // The item is looked up when OK is pressed, using the position captured at the
                    // long press.
                    val bean = adapter.data[position] as CircleCommentBean
                    mPresenter.deleteComment(bean.id.toString(), position)
                }
                show()
            }
            // Returning true consumes the long press so it is not also handled as a normal click.
            true
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Pairs the tapped row view with the transition name CircleDetailActivity declares, so
        // that view animates into the detail screen.
        val sharedElement = Pair(view, CircleDetailActivity.getTransitionViewName())
        // activity!! throws if the fragment is no longer attached when the row is tapped.
        val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, sharedElement)
        val bean = adapter.getItem(position) as CircleCommentBean
        // The detail screen is opened with the comment's foreignId, not its own id.
        CircleDetailActivity.start(mContext, bean.foreignId, compat = option)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
