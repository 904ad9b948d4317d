/*
 * Holds one list entry that Gson fills from the JSON keys named in each SerializedName. It is
 * marked as a multi-item entity so an adapter can pick its layout by item type.
 */
package com.zennorel.panasia.ui.pag.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class PanasiaItemModel(
    @SerializedName("browse_increment") val browseIncrement: Int,
    @SerializedName("browse_total") val browseTotal: Int,
    @SerializedName("browse_total_str") val browseTotalStr: String,
    @SerializedName("cover_img") val coverImg: List<String>?,
    @SerializedName("describe") val describe: String,
    @SerializedName("icon_list") val iconList: List<Icon>,
    @SerializedName("id") val id: Int,
    @SerializedName("issue_time") val issueTime: Int,
    @SerializedName("news_admire_total") val newsAdmireTotal: String,
    @SerializedName("news_browse_total") val newsBrowseTotal: String,
    @SerializedName("news_total") val newsTotal: Int,
    @SerializedName("status") val status: Int,
    @SerializedName("title") val title: String
):MultiItemEntity{
    override fun getItemType(): Int {
        // Every instance reports type 2, so an adapter keyed on item type gives all these entries
        // the same view.
        return 2
    }
}
