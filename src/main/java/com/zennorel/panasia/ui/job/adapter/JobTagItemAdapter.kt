/*
 * Shows each JobListModel.Advantage as a tag whose text is the advantage name. Each tag gets a
 * filled rounded background in job_tag_color. JobListAdapter uses it inside each job row.
 */
package com.zennorel.panasia.ui.job.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createFilledRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class JobTagItemAdapter(tags: List<JobListModel.Advantage>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_job_tag_item_layout, tags) {
    override fun convert(helper: BaseViewHolder, listModel: Any) {
        fillTag(helper, listModel as JobListModel.Advantage)
    }

    protected fun fillTag(helper: BaseViewHolder, item: JobListModel.Advantage) {
        helper.getView<TextView>(R.id.tv_tag).run {
            // A new drawable is made on each bind, so tags do not share one background object.
            background = createFilledRoundRectDrawable(R.color.job_tag_color.getColor(), 2f, 1f)
            text = item.name
        }
    }
}
