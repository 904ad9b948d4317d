/*
 * A business list row that Gson fills from the JSON keys named in the annotations, while isHeader
 * and the browse fields are set in code instead. getItemType turns isHeader into the view type
 * that a multi-type adapter uses to tell header rows from business rows.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.zennorel.panasia.base.pinned.IPinnedContent
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

class BusinessListBean : IPinnedContent, MultiItemEntity {
    /**
     * Marks this row as a header; it defaults to false, so every parsed item counts as an ordinary
     * row.
     */
    var isHeader: Boolean = false

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("cate1_id")
    var cate1Id: Int = 0

    @SerializedName("cate2_id")
    var cate2Id: Int = 0

    @SerializedName("cate3_id")
    var cate3Id: Int = 0

    @SerializedName("reference_price")
    var referencePrice: String = ""

    @SerializedName("is_attestation")
    var isAttestation: Int = 0

    @SerializedName("lat")
    var lat: String = ""

    @SerializedName("lng")
    var lng: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("cover_img")
    var coverImg: String = ""

    @SerializedName("admire_total")
    var admireTotal: Int = 0

    @SerializedName("display_distance")
    var distance: String = ""

    @SerializedName("categories")
    var categories: List<SortType>? = null

    @SerializedName("landmarks")
    var landmarks: List<SortType>? = null

    @SerializedName("cate_name")
    var cateName: String = ""

    @SerializedName("display_reference_price")
    var displayReferencePrice: String = ""

    //浏览时间
    var browse_time: Long = 0
    var browse_date: String = ""

    /**
     * Example: isHeader true gives 1, otherwise 2, so the adapter must register a layout under
     * each of these numbers.
     */
    override fun getItemType(): Int {
        if (isHeader) {
            return 1
        }
        return 2
    }
}
