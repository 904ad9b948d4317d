/*
 * Binds JobListModel items to adapter_job_list rows, showing title, company, years, place,
 * education and salary. Each row holds a nested RecyclerView that shows the job's advantage list
 * as tags through a FlowLayoutManager and a JobTagItemAdapter.
 */
package com.zennorel.panasia.ui.job.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.component.FlowLayoutManager
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class JobListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_job_list) {
    /**
     * The list is typed Any, so this cast assumes every item is a JobListModel.
     */
    override fun convert(helper: BaseViewHolder, listModel: Any) {
        fillJob(helper, listModel as JobListModel)
    }

    @SuppressLint("SetTextI18n")
    protected fun fillJob(helper: BaseViewHolder, item: JobListModel) {
        helper.apply {
            getView<TextView>(R.id.tv_job_title).text = item.job_name
            getView<TextView>(R.id.tv_job_content).text = item.company_name
            getView<TextView>(R.id.tv_job_year).text = item.work_years
            getView<TextView>(R.id.tv_job_loc).text = item.work_place
            getView<TextView>(R.id.tv_job_edu).text = item.education_limit
            getView<TextView>(R.id.tv_price).text = item.salary
            // A new layout manager and tag adapter are set on every bind, so a recycled row shows
            // only the current job's tags.
            getView<RecyclerView>(R.id.rv_recycler).run {
                layoutManager = FlowLayoutManager()
                // When advantage is null the adapter is set to null, which clears any tags left
                // from an earlier bind of this row.
                adapter = item.advantage?.let { JobTagItemAdapter(it) }
            }
        }
    }
}
