/*
 * Binds each MyResumeDetailModel.Hope to an adapter_job_aim row, showing its job name, salary,
 * province and industry. The list given to the constructor becomes the adapter's data.
 * showRightIcon is fixed when the adapter is built and applies to every row the same way.
 */
package com.zennorel.panasia.ui.job.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@SuppressLint("SetTextI18n")
class JobAimAdapter
@SuppressLint("SetTextI18n")
constructor(
        val list: List<MyResumeDetailModel.Hope>,
        val showRightIcon: Boolean = true) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_job_aim, list) {

    // The list is typed Any, so this cast assumes every item is a Hope; any other type throws
    // ClassCastException.
    override fun convert(helper: BaseViewHolder, listModel: Any) {
        fillHope(helper, listModel as MyResumeDetailModel.Hope)
    }

    @SuppressLint("SetTextI18n")
    protected fun fillHope(helper: BaseViewHolder, item: MyResumeDetailModel.Hope) {
        helper.itemView.run {
            findViewById<TextView>(R.id.tv_job_name).text = item.job_name
            findViewById<TextView>(R.id.tv_job_salary).text = item.salary
            findViewById<TextView>(R.id.tv_job_place).text = item.province_name
            findViewById<TextView>(R.id.tv_job_type).text = item.industry

            // Both branches set visibility, so a recycled row never keeps the state from an
            // earlier bind.
            findViewById<ImageView>(R.id.iv_right).let {
                if (showRightIcon) {
                    it.visible()
                } else {
                    it.gone()
                }
            }
        }
    }
}
