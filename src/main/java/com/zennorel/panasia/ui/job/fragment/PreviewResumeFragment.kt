/*
 * Lists resumes through BaseRefreshListFragment, and ResumePresenterImpl loads each page. Its
 * empty view is built the same way as in JobManagerFragment. Tapping a row opens the resume detail
 * screen with the resume's id and hope_id. This fragment registers for no bus events and does not
 * attach its own click listener.
 */
package com.zennorel.panasia.ui.job.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.drawable
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.job.adapter.ResumeListAdapter
import com.zennorel.panasia.ui.job.contract.JobManageContract
import com.zennorel.panasia.ui.job.mvp.ResumePresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(ResumePresenterImpl::class)
class PreviewResumeFragment :
    BaseRefreshListFragment<ResumeListModel, JobManageContract.ResumeView, JobManageContract.ResumePresenter>() {

    override fun createAdapter(): BaseQuickAdapter<ResumeListModel, BaseViewHolder> {
        // This unchecked cast adapts ResumeListAdapter to the generic adapter type the base class
        // expects.
        return ResumeListAdapter() as BaseQuickAdapter<ResumeListModel, BaseViewHolder>
    }

    override fun getList(page: Int) {
        // Forwards the requested page number to the resume presenter as is.
        mPresenter.getList(page)
    }

    override fun getEmptyView(): View {
        val empty = View.inflate(activity, R.layout.widget_empty_view, null)
        // Swaps in the shared empty-list image before the base class shows this view.
        empty.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        val textView = empty.findViewById<TextView>(com.zennorel.chat.R.id.empty_text)
        textView.drawable()
        return empty
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val resumeListModel = adapter.data[position]
        if (resumeListModel is ResumeListModel) {
            // Both ids come from the tapped row. The is-check skips any row that is not a
            // ResumeListModel.
            ResumeDetailActivity.start(context, resumeId = resumeListModel.id, hopeId = resumeListModel.hope_id)
        }
    }

}
