/*
 * Binds one new-user task row: title, description, an icon chosen by operateId with a default for
 * other ids, and either a completed mark or a reward button showing goldNumber.
 */
package com.zennorel.panasia.ui.me.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.bean.Task
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewUserTaskListAdapter : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_new_user_task_list) {
    override fun convert(holder: BaseViewHolder, item: Task) {
        item.let { task->
            holder.addOnClickListener(R.id.rb_finish).run {
                setText(R.id.tv_title_content,task.title)
                setVisible(R.id.iv_finish_task,task.isCompleted == 1)
                // Only isCompleted == 1 counts as done; any other value shows the button and hides
                // the finish icon.
                setVisible(R.id.rb_finish,task.isCompleted!=1)
                setText(R.id.rb_finish,if(task.isCompleted == 1) "已完成" else "+${task.goldNumber}泛票")
                setBackgroundRes(R.id.iv_icon,when(task.operateId){
                    8-> R.drawable.icon_me_like_content
                    9-> R.drawable.icon_me_follow_users
                    10-> R.drawable.icon_me_collection_content
                    else -> R.drawable.icon_additional_materials
                })
                setText(R.id.tv_content,task.describe)
            }
        }
    }
}
