/*
 * Completion and gold totals mapped from snake_case JSON keys; the gold amounts are Strings while
 * the completion flags are Ints.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class TaskStatus(
    @SerializedName("all_draw_number")
    val allDrawNumber: Int,
    @SerializedName("all_gold_number")
    val allGoldNumber: String,
    @SerializedName("all_is_completed")
    val allIsCompleted: Int,
    @SerializedName("gold_number")
    val goldNumber: String,
    @SerializedName("is_completed")
    val isCompleted: Int
)
