/*
 * Holds one news-feed item that Gson fills from JSON, Room stores as a table row, a multi-type
 * list adapter places through getItemType, and Android passes between components as a Parcelable.
 * getItemType picks a view-type code by checking style_num first and then type. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Of the two lists,
 * atlas crosses the parcel as a JSON string and cover_img as a plain string list. toNewsBean
 * copies the item into a NewsListBean by a JSON round trip.
 */
package com.zennorel.panasia.ui.circle.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.zennorel.core.util.GsonUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

@Entity
class HotListBean() : Parcelable, MultiItemEntity {
    val TABLE_ACCOUNT: String = "hot_list"

    /**
     * news_id is the primary key, so inserting two items with the same id hits the key constraint.
     * Its column name and its JSON key are both "id", not "news_id".
     */
    @ColumnInfo(name = "id")
    @SerializedName(value = "id")
    @PrimaryKey
    var news_id: String? = null

    var title: String? = null

    @ColumnInfo(name = "top")
    var is_top: Int = 0

    @ColumnInfo(name = "hot")
    var is_hot: Int = 0

    /**
     * 类型 1:图文  2:组图  3:视频 4:专题
     */
    var type: Int = 0

    /** 浏览量 */
    var browse_total: Int = 0

    var browse_total_str: String? = null

    /** 来源 */
    var source: String? = null

    /** 毫秒时间戳 */
    var issue_time: Long = 0

    /** 格式时间戳 */
    var issue_date: String? = null

    /**
     * 1.无图资讯 2.单图资讯 (没有的话用默认照)
     * 3.大图资讯 4.左边小图 + 右边三行描述
     * 5.三小图资讯 6.上面描述 下面大视频
     * 7.五图资讯 9.焦点图 8.竖版视频
     */
    var style_num: Int = 0

    /**
     * cover_img and atlas are written last in the parcel and use different encodings; see the
     * Parcel constructor.
     */
    var cover_img: List<String>? = null

    var atlas: List<AtlasBean>? = null

    var video: String? = null

    @ColumnInfo(name = "collect")
    var is_collect: Int = 0

    var read: Int = 0

    var logo_url: String? = null

    var detail_url: String? = null

    var copy_url: String? = null

    var content: String? = null

    /**
     * "00:00" holds only until Gson or the Parcel constructor assigns a value, and either may set
     * it to null.
     */
    var video_time: String? = "00:00"

    var readTime: Long = 0

    var describe: String? = null

    var collect_id: Int = 0

    var subtitle: String? = null

    var level_id: Int = 0

    var video_size: String? = null

    var video_size_unit: String? = null

    var comment_count: Int = 0

    var source_url: String? = null

    @ColumnInfo(name = "show_source")
    var is_show_source: String? = null

    var news_desc: String? = null

    var img_url: String? = null

    var item_type: Int = 0

    /**
     * 频道名称
     */
    var channelName: String? = null
    var moduleName: String? = null

    var list_url: String? = null

    @Ignore
    var selfmedia_info: NewsListBean.SelfmediaInfo? = null

    @Ignore
    var show_height : Int = 0

    @Ignore
    var show_width : Int = 0

    // Maps style_num / type to the feed adapter's item view type
    override fun getItemType(): Int {
        // style_num is tested before type, so type 1 with style_num 6 gives 200 and style_num 8
        // gives 101 whatever the type is. Otherwise type 1 gives 300 for style 2, 400 for style 3
        // and 600 for any other style; types 2, 3 and 4 give 600, 100 and 500.
        when (style_num) {
            6 -> {
                return 200
            }
            8 -> {
                return 101
            }
            else -> {
                when (type) {
                    1 -> {
                        return when (style_num) {
                            2 -> {
                                300
                            }
                            3 -> {
                                400
                            }
                            else -> {
                                600
                            }
                        }
                    }
                    2 -> {
                        return 600
                    }
                    3 -> {
                        return 100
                    }
                    4 -> {
                        return 500
                    }
                    else -> {
                        // Any other type is returned unchanged as the view type, so type 0 gives 0
                        // and type 7 gives 7.
                        return type
                    }
                }
            }
        }
    }

    fun findCoverImg() {
    }

    fun findAtlas() {

    }

    private fun saveCoverImg() {

    }

    private fun saveAtlas() {

    }

    private fun deleteCoverImg() {
    }

    private fun deleteAtlas() {

    }

    fun delete() {
        deleteCoverImg()
        deleteAtlas()
    }

    fun readNewsBean() {

    }

    /**
     * Gson writes news_id under the key "id", so only fields whose JSON names match NewsListBean's
     * carry over; the return type is nullable.
     */
    fun toNewsBean(): NewsListBean? {
        return GsonUtil.fromJson(GsonUtil.toJson(this), NewsListBean::class.java)
    }

    /**
     * Each read must match the type and position of the write in writeToParcel; moving, adding or
     * dropping one field on only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        news_id = parcel.readString()
        title = parcel.readString()
        is_top = parcel.readInt()
        is_hot = parcel.readInt()
        type = parcel.readInt()
        browse_total = parcel.readInt()
        browse_total_str = parcel.readString()
        source = parcel.readString()
        issue_time = parcel.readLong()
        issue_date = parcel.readString()
        style_num = parcel.readInt()
        video = parcel.readString()
        is_collect = parcel.readInt()
        read = parcel.readInt()
        logo_url = parcel.readString()
        detail_url = parcel.readString()
        copy_url = parcel.readString()
        content = parcel.readString()
        video_time = parcel.readString()
        readTime = parcel.readLong()
        describe = parcel.readString()
        collect_id = parcel.readInt()
        subtitle = parcel.readString()
        level_id = parcel.readInt()
        video_size = parcel.readString()
        video_size_unit = parcel.readString()
        comment_count = parcel.readInt()
        source_url = parcel.readString()
        is_show_source = parcel.readString()
        news_desc = parcel.readString()
        img_url = parcel.readString()
        item_type = parcel.readInt()
        channelName = parcel.readString()
        moduleName = parcel.readString()
        list_url = parcel.readString()
        // createStringArrayList reads back what writeStringList wrote, and a null list stays null.
        cover_img = parcel.createStringArrayList()
        // atlas crosses the parcel as a JSON array string. A null list is written as a null
        // string, and the let leaves it null on reading.
        atlas = parcel.readString()?.let { GsonUtil.fromJson(it, Array<AtlasBean>::class.java)?.toList() }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(news_id)
        parcel.writeString(title)
        parcel.writeInt(is_top)
        parcel.writeInt(is_hot)
        parcel.writeInt(type)
        parcel.writeInt(browse_total)
        parcel.writeString(browse_total_str)
        parcel.writeString(source)
        parcel.writeLong(issue_time)
        parcel.writeString(issue_date)
        parcel.writeInt(style_num)
        parcel.writeString(video)
        parcel.writeInt(is_collect)
        parcel.writeInt(read)
        parcel.writeString(logo_url)
        parcel.writeString(detail_url)
        parcel.writeString(copy_url)
        parcel.writeString(content)
        parcel.writeString(video_time)
        parcel.writeLong(readTime)
        parcel.writeString(describe)
        parcel.writeInt(collect_id)
        parcel.writeString(subtitle)
        parcel.writeInt(level_id)
        parcel.writeString(video_size)
        parcel.writeString(video_size_unit)
        parcel.writeInt(comment_count)
        parcel.writeString(source_url)
        parcel.writeString(is_show_source)
        parcel.writeString(news_desc)
        parcel.writeString(img_url)
        parcel.writeInt(item_type)
        parcel.writeString(channelName)
        parcel.writeString(moduleName)
        parcel.writeString(list_url)
        parcel.writeStringList(cover_img)
        parcel.writeString(atlas?.let { GsonUtil.toJson(it) })
    }

    /**
     * Returns 0 because the parcel carries only strings, ints and longs, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator through the static CREATOR field to rebuild items from a parcel.
     * The companion also holds the two item-type constants.
     */
    companion object CREATOR : Parcelable.Creator<HotListBean> {

        const val ITEM_TYPE_HOT = 0
        const val ITEM_TYPE_BANNER = 1

        override fun createFromParcel(parcel: Parcel): HotListBean {
            return HotListBean(parcel)
        }

        /**
         * newArray returns a null-filled array of the requested size for Parcelable array
         * handling.
         */
        override fun newArray(size: Int): Array<HotListBean?> {
            return arrayOfNulls(size)
        }
    }

}
