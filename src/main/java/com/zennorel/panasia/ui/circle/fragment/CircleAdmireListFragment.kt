/*
 * Lists AdmireListBean rows for one message and comment on top of the base refresh list.
 * newInstance puts both ids in the arguments, builderArguments copies them into fields before the
 * list is wired, and each getList sends the page with both ids to the presenter. The empty state
 * shows only an image, with its text hidden.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.adapter.CircleAdmireListAdapter
import com.zennorel.panasia.ui.circle.contract.CircleAdmireListContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleAdmireListImpl
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CircleAdmireListFragment() : BaseRefreshListFragment<AdmireListBean, CircleAdmireListContract.View, CircleAdmireListContract.Presenter>(),
    CircleAdmireListContract.View {

    override var mPresenter: CircleAdmireListContract.Presenter = CircleAdmireListImpl()


    /**
     * Stays empty unless the arguments supply comment_id.
     */
    private var commentId: String = ""

    private var messageId: String = ""

    override fun getEmptyView(): View {
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        // The text view is found through the chat module's id and hidden, leaving only the image.
        emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        return emptyView
    }

    override fun createAdapter(): BaseQuickAdapter<AdmireListBean, BaseViewHolder> = CircleAdmireListAdapter()

    override fun builderArguments(savedInstanceState: Bundle?) {
        super.builderArguments(savedInstanceState)
        // The elvis keeps the current value when the key is missing or maps to null.
        commentId = arguments?.getString("comment_id") ?: commentId
        messageId = arguments?.getString("message_id") ?: messageId
    }

    override fun getList(page: Int) {
        // The ids go in the order messageId then commentId, the reverse of newInstance's
        // parameters.
        mPresenter.loadAdmireList(page, messageId, commentId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Ids are passed through arguments rather than constructor fields, so they are still
         * present when the system recreates the fragment.
         */
        fun newInstance(comment_id: String, messageId: String): CircleAdmireListFragment {
            val circleAdmireListFragment = CircleAdmireListFragment()
            val bundle = Bundle()
            bundle.putString("comment_id", comment_id)
            bundle.putString("message_id", messageId)
            circleAdmireListFragment.arguments = bundle
            return circleAdmireListFragment
        }
    }


}
