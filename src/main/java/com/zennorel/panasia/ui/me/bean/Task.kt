/*
 * Describes one task entry, with Gson mapping each snake_case JSON key to a camelCase property
 * through SerializedName.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isCompleted are Int rather than Boolean, and goldNumber is a String, so callers
 * compare the flags as numbers and parse the gold value.
 */
data class Task(
    @SerializedName("completed_count")
    val completedCount: Int,
    @SerializedName("draw_number")
    val drawNumber: Int,
    @SerializedName("gold_number")
    val goldNumber: String,
    @SerializedName("is_completed")
    val isCompleted: Int,
    @SerializedName("operate_id")
    val operateId: Int,
    @SerializedName("repair_number")
    val repairNumber: Int,
    @SerializedName("stat_number")
    val statNumber: Int,
    @SerializedName("stat_type")
    val statType: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("update_time")
    val updateTime: Int,
    @SerializedName("describe")
    val describe: String
)
