/*
 * Binds ResumeListModel items to adapter_resume_list rows: job name, person name, advantage text
 * and salary, plus two optional tags for work place and education. Each tag is hidden when its
 * text is blank. Tapping a row opens ResumeDetailActivity with that resume's id and hope id.
 */
package com.zennorel.panasia.ui.job.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ResumeListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_resume_list) {

    override fun convert(helper: BaseViewHolder, listModel: Any) {
        // The list is typed Any, so this cast assumes every item is a ResumeListModel.
        fillResume(helper, listModel as ResumeListModel)
    }

    @SuppressLint("SetTextI18n")
    protected fun fillResume(helper: BaseViewHolder, item: ResumeListModel) {
        helper.apply {
            getView<TextView>(R.id.tv_resume_title).text = item.job_name
            // This id is taken from the chat module's R class, while the other ids in this row
            // come from the app's own R.
            getView<TextView>(com.zennorel.chat.R.id.tv_name).text = item.name
            getView<TextView>(R.id.tv_resume_info).text = item.advantage
            getView<TextView>(R.id.tv_price).text = item.salary
            getView<TextView>(R.id.tv_tag1).run {
                text = item.work_place
                // Blank covers both empty text and whitespace only. Both branches set visibility,
                // so a recycled row does not keep a tag hidden or shown from an earlier item.
                if (item.work_place.isBlank()) {
                    gone()
                } else {
                    visible()
                }
            }
            getView<TextView>(R.id.tv_tag2).run {
                text = item.education_name
                if (item.education_name.isBlank()) {
                    gone()
                } else {
                    visible()
                }
            }


            // The listener is replaced on every bind. It reads the item from data at the holder's
            // position when the tap happens, not the item captured during binding.
            itemView.setOnClickListener {
                val model = data[adapterPosition] as ResumeListModel
                // mContext is the adapter's context and is used to start the detail screen.
                ResumeDetailActivity.start(mContext, resumeId = model.id, hopeId = model.hope_id)
            }
        }
    }
}
