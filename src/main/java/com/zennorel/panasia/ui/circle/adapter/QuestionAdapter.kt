/*
 * Binds question rows with description, date and status text. It then builds a DynamicFooterModel
 * from the same question and hands it to the row's footer view for its counts and actions.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.DynamicFooterModel
import com.zennorel.panasia.ui.circle.view.DynamicFooterView
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class QuestionAdapter : BaseQuickAdapter<QuestionModel, BaseViewHolder>(R.layout.item_question_list) {

    override fun convert(holder: BaseViewHolder?, item: QuestionModel?) {
        renderItem(holder, item)
    }

    private fun renderItem(holder: BaseViewHolder?, model: QuestionModel?) {
        // Rows with a null holder or model are left unbound.
        if (holder == null || model == null) return
        holder.setText(R.id.tv_content,model.describe)
            .setText(R.id.tv_time,model.date)
            .setText(R.id.tv_info,model.status_name)


        // Passes the member id, the description twice, two zeros, the parsed comment and forward
        // totals, and the browse total as text. A null comment or forward string becomes 0.
        val msg = DynamicFooterModel(
            "${model?.member_id}",
            "${model?.describe}",
            "${model?.describe}",
            0, 0,
            model?.comment_total_str?.toInt() ?: 0,
            model?.forward_total_str?.toInt() ?: 0,
            "${model?.browse_total_str}"
        )
        val view = holder.getView<DynamicFooterView>(R.id.footer_view)
        view.bind(msg)

    }

}
