/*
 * Serves as one row of a multi-type list adapter and also as a Parcelable. Its fields are mutable,
 * have defaults and are set after construction. getItemType picks the row layout from two flags,
 * and a row can carry a nested list of PanasiaItemModel.
 */
package com.zennorel.panasia.ui.pag.model

import android.os.Parcel
import android.os.Parcelable
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.chad.library.adapter.base.entity.MultiItemEntity

class PagItemBean() : Parcelable, MultiItemEntity {
    companion object {
        const val HEADER_TYPE_TAG = 1
        const val DATA_TYPE_TAG = 2
        const val CHANNEL_TYPE_TAG = 3

        @JvmField
        var CREATOR: Parcelable.Creator<PagItemBean> = object : Parcelable.Creator<PagItemBean> {
            override fun createFromParcel(source: Parcel): PagItemBean {
                return PagItemBean(source)
            }

            override fun newArray(size: Int): Array<PagItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    var admire_total_str: String = ""
    var browse_total_str: String = ""
    var comment_total_str: String = ""
    var cover_img: List<String> = emptyList()
    var describe: String = ""
    var highlight: String = ""
    /**
     * id is kept as a String here, unlike the Int id in Info.
     */
    var id: String = ""
    var member_id: String = ""
    var title: String = ""
    var video: String = ""
    var video_size: String = ""
    var video_size_unit: String = ""
    var video_time: String = ""
    var browse_date: String = ""
    var list: List<PanasiaItemModel> = emptyList()
    var admire_total: Int = 0
    var browse_increment: Int = 0
    var browse_time: Long = 0L
    var browse_total: Int = 0
    var comment_total: Int = 0
    var isChannel: Boolean = false
    var isHeader: Boolean = false
    var is_include_video: Int = 0
    var issue_time: Int = 0
    var selfmedia_info: NewsListBean.SelfmediaInfo? = null
    var status: Int = 0
    var true_browse_total: Int = 0

    // Nothing is read from or written to the parcel; a parceled bean comes back with default values.
    constructor(source: Parcel) : this()

    /**
     * isHeader is checked first, so a bean with both flags true gives HEADER_TYPE_TAG (1), and a
     * bean with neither flag set gives DATA_TYPE_TAG (2).
     */
    override fun getItemType(): Int {
        return if (isHeader) HEADER_TYPE_TAG else if (isChannel) CHANNEL_TYPE_TAG else DATA_TYPE_TAG
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

}
