/*
 * Wraps a list of tasks together with two top-level values, each renamed from its JSON key by
 * SerializedName.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class TaskModel(
    @SerializedName("is_have_new_person_task")
    val isHaveNewPersonTask: Int,
    @SerializedName("member_use_gold")
    val memberUseGold: String,
    @SerializedName("task_list")
    val taskList: List<Task>
)
