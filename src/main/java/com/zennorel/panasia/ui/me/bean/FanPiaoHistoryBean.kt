/*
 * Describes one history record that Gson parses, with each property mapped to a snake_case JSON
 * key. As a MultiItemEntity, it reports an item type that a BaseRecyclerViewAdapterHelper
 * multi-type adapter can use to choose a layout.
 */
package com.zennorel.panasia.ui.me.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class FanPiaoHistoryBean(
        @SerializedName("create_time")
        val createTime: Int,
        @SerializedName("gold_number")
        val goldNumber: String,
        @SerializedName("gold_number_format")
        val goldNumberFormat: String,
        @SerializedName("gold_type")
        val goldType: Int,
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("index_date")
        var indexDate: Int,
        @SerializedName("member_id")
        val memberId: String,
        @SerializedName("operate_type")
        val operateType: Int,
        @SerializedName("title")
        val title: String
):MultiItemEntity{
        // Entries without an id are shown as the alternate item type
        override fun getItemType(): Int = if (id==0) 1 else 0
}
