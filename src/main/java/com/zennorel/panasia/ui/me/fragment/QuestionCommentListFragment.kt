/*
 * Shows a paged, refreshable list of question comments of one kind, given by an int in the
 * fragment arguments, and deletes a comment after a long press and a confirmation. The base list
 * class asks for pages through getList, which forwards the page number and that kind to the
 * presenter. A confirmed delete sends the comment id and its adapter position to the presenter.
 * The success callback then removes the row at that same position, so the position must still
 * match the item when the reply arrives.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.me.adapter.QuestionCommentAdapter
import com.zennorel.panasia.ui.me.bean.QuestionCommentBean
import com.zennorel.panasia.ui.me.contract.QuestionCommentContract
import com.zennorel.panasia.ui.me.contract.impl.QuestionCommentListImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(QuestionCommentListImpl::class)
class QuestionCommentListFragment :
    BaseRefreshListFragment<QuestionCommentBean,QuestionCommentContract.View,QuestionCommentContract.Presenter>(),QuestionCommentContract.View{

    companion object {
        const val COMMENT_TAG = "comment_tag"

        /**
         * Stores the kind under the "comment_tag" key. This is the same text as COMMENT_TAG, so
         * type reads it back from the arguments.
         */
        fun newInstance(type:Int): QuestionCommentListFragment {
            val fragment = QuestionCommentListFragment()
            val bundle=Bundle()
            bundle.putInt("comment_tag",type)
            fragment.arguments=bundle
            return fragment
        }
    }

    /**
     * Read once, on first use. It is null when the fragment has no arguments bundle, and that null
     * goes to the presenter unchanged.
     */
    val type by lazy { arguments?.getInt("comment_tag") }

    override fun getEmptyView(): View {

        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null);
        emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_comment_empty)
        emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).setText(R.string.comment_empty)
        return emptyView
    }

    override fun createAdapter(): BaseQuickAdapter<QuestionCommentBean, BaseViewHolder> {
        @Suppress("UNCHECKED_CAST")
        return QuestionCommentAdapter() as BaseQuickAdapter<QuestionCommentBean, BaseViewHolder>
    }

    /**
     * The kind from the arguments goes with every page request, for example page 1 with kind 2.
     */
    override fun getList(page: Int) {
        mPresenter.getList(page,type)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListener()
    }

    /**
     * 初始化监听
     */
    private fun initListener(){

        /**
         * 长按删除
         */
        mAdapter.setOnItemLongClickListener { adapter, view, position ->

            buildAlertFragment {
                setTitle(getString(R.string.delete_title_hint))
                setMessage(getString(R.string.delete_content_hint))
                setNegativeButtonRes()
                setPositiveButton(getString(R.string.ok)){
                    // The item is looked up only when OK is pressed, using the position captured
                    // at the long press.
                    var item=adapter.data[position] as QuestionCommentBean
                    mPresenter.deleteComment(item.id,position)
                }
                show()
            }
            // Returning true marks the long press as handled.
            return@setOnItemLongClickListener true
        }
    }

    override fun deleteCommentSuc(result: ResultBean<Any>,pos:Int) {
         // Removes the row at the position that was sent with deleteComment, without reloading the
         // page.
         mAdapter.remove(pos)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
