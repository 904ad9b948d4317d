/*
 * Models one news item in a channel feed, and the same object serves three jobs. Gson fills it
 * from JSON, using the @SerializedName keys where they differ from field names. Room stores every
 * field not marked @Ignore in the news_list_bean table, and the nested SelfmediaInfo is flattened
 * into the same row. Parcel carries it between components, so the secondary constructor and
 * writeToParcel must read and write fields in the same order. The list adapter calls getItemType,
 * which turns style_num, the title's line count and an application-wide flag into a view-type
 * code.
 */
package com.zennorel.panasia.ui.circle.model

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.base.pinned.IPinnedContent
import com.zennorel.panasia.ui.news.ext.countLines
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * The primary key is the pair of news id and channel, so the same news id can be stored once for
 * each channel name. Neither key field may be null, which is why both default to non-null strings.
 */
@Entity(tableName = "news_list_bean", primaryKeys = ["news_id", "channelName"])
class NewsListBean() :
    Parcelable, IPinnedContent, MultiItemEntity {

    @Ignore
    val NEWS_UNREAD = 0

    @Ignore
    val TABLE_ACCOUNT = "news_list"

    @Ignore
    val HOT_LIST_NEWS_ID = "hot_list_news_id"

    /**
     * Shares the hot-list string value, so a lookup by either id matches the same record.
     */
    @Ignore
    val BANNER_NEWS_ID = HOT_LIST_NEWS_ID

    @Ignore
    val TYPE_TEXT_IMAGE = 1//图文

    var atlas: MutableList<AtlasBean>? = null//图册列表

    @Ignore
    var browse_time = 0L //最近一次浏览时间戳

    @Ignore
    val TYPE_VIDEO = 2//视频

    @Ignore
    val TYPE_SUBJECT = 3//专题

    @Ignore
    val TYPE_ATLAS = 4//图册

    @Ignore
    val NEWS_READED = 1//已读

    @Ignore
    val STYLE_SUBJECT_NEWS = 1 //专题新闻样式

    @Ignore
    val STYLE_IMAGE_TEXT_NEWS_SINGLE = 2 //左右图文新闻样式

    @Ignore
    val STYLE_IMAGE_TEXT_NEWS_THREE = 3 //三小图新闻样式

    @Ignore
    val STYLE_VOIDE = 4 //视频样式

    @Ignore
    val STYLE_ATLAS = 5 //图册样式

    @Ignore
    val STYLE_HOT_LIST = 6 //热度榜样式

    @Ignore
    val STYLE_WORLD_CUP = 7 //世界杯

    @Ignore
    val STYLE_BANNER = 8 //banner样式

    @Ignore
    val STYLE_BIG_IMAGE = 9 //大图

    @Ignore
    val STYLE_WEB = 10 //网页

    /**
     * Only this instance-level constant exists for the header style; the companion has no
     * STYLE_HEADER. getItemType maps it to NEWS_HEADER.
     */
    @Ignore
    val STYLE_HEADER = 100 //头部分组

    @Ignore
    val STYLE_SELF_LIST = 11 // 自媒体列表样式

    /**
     * The companion is the Parcelable.Creator that Android looks up under the name CREATOR. It
     * also holds the constants that other code reads without an instance.
     */
    companion object CREATOR : Parcelable.Creator<NewsListBean> {

        const val HOT_LIST_NEWS_ID: String = "hot_list_news_id"
        const val BANNER_NEWS_ID: String = HOT_LIST_NEWS_ID
        /**
         * This map is mutable and shared across the whole process. Nothing in this class reads or
         * writes it.
         */
        var HOT_STYLE_SCROLL: HashMap<String, Boolean> = HashMap()
        const val STYLE_SUBJECT_NEWS = 1
        const val STYLE_IMAGE_TEXT_NEWS_SINGLE = 2
        const val STYLE_IMAGE_TEXT_NEWS_THREE = 3
        const val STYLE_VOIDE = 4
        const val STYLE_ATLAS = 5
        const val STYLE_HOT_LIST = 6
        const val STYLE_WORLD_CUP = 7
        const val STYLE_BANNER = 8
        const val STYLE_BIG_IMAGE = 9
        const val STYLE_WEB = 10
        const val STYLE_SELF_LIST = 11
        const val DAY_PV_HOST_NEWS_TAG = 1
        const val DAY_PV_CAR_NEWS_TAG = 2
        const val DAY_PV_EDUCATION_TAG = 3
        const val DAY_PV_LOCAL_TAG = 4
        const val DAY_PV_NEWS_TAG = 5
        const val TYPE_TEXT_IMAGE = 1
        const val TYPE_VIDEO = 2
        const val TYPE_SUBJECT = 3
        const val TYPE_ATLAS = 4
        const val TYPE_AD_STYLE = 5
        const val TYPE_HOT = 6
        const val TYPE_BANNER = 8
        /**
         * The banner, header and self-media codes are view types returned by getItemType. Their
         * values stay apart from the hundreds-based feed codes below.
         */
        const val NEWS_BANNER = 101
        const val NEWS_HEADER = 998
        const val NEWS_SELF_LIST = 999

        /******* type ********/
        //全量新闻
        const val NEWS_HOT_LIST = 200//热榜
        const val NEWS_HOT_TEXT = 201//仅热点文字
        const val NEWS_SIMPLE_PHOTO = 300//简单图文
        const val NEWS_ONE_BIG_PHOTO = 301//大图样式
        const val NEWS_SIMPLE_PHOTO_THREE = 302//简单图文3行标题
        const val NEWS_THREE_PHOTO = 400//三小图样式
        const val NEWS_VIDEO = 600//全屏视频
        const val NEWS_ALBUM_PHOTO = 500//图集
        const val NEWS_SUBJECT = 100//专题
        const val NEWS_WORLD_CAP = 700//世界杯
        const val NEWS_BIG_IMAGE = 800//大图
        const val NEWS_WEB = 900//网页
        /**
         * getItemType falls back to this code for any unmatched style_num, including the default
         * 0.
         */
        const val NEWS_DEFAULT = -100//默认
        /**
         * Delegates to the Parcel constructor, which restores fields in writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel): NewsListBean {
            return NewsListBean(parcel)
        }

        override fun newArray(size: Int): Array<NewsListBean?> {
            return arrayOfNulls(size)
        }

    }

    @Ignore
    var browse_date = ""

    /**
     * The JSON key "id" lands here and is stored in the news_id column, which is half of the
     * primary key.
     */
    @SerializedName("id")
    @ColumnInfo(name = "news_id")
    var newsId: String = ""

    @Ignore
    var rela_type=1
    /** 点赞数 */
    @Ignore
    var admire_total=1
    /** 日志id */
    @Ignore
    var log_id=0
    /**
     * JSON boolean-like flags such as is_include_video are kept as Ints under shorter column
     * names.
     */
    @SerializedName("is_include_video")
    @ColumnInfo(name = "include_video")
    var include_video = 0

    var issue_date: String? = null

    var style_num=0

    var title: String? = ""

    @SerializedName("is_top")
    @ColumnInfo(name = "top")
    var top=0

    @SerializedName("is_hot")
    @ColumnInfo(name = "hot")
    var hot=0

    var type=0

    var ad_type=0

    var browse_total=0
    /**
     * The count is kept in two forms, a raw number and a string form. Both are parceled.
     */
    var browse_total_str:String? = null

    var source: String? =null

    var issue_time=0L

    var cover_img: List<String>? = null

    var list: MutableList<HotListBean>? = null//热点列表

    var video:String? = null//视频
    var video_time:String? = "00:00"//视频时长
    @SerializedName("is_collect")
    @ColumnInfo(name = "collect")
    var collect=0

    var read=0
    var logo_url:String? = null
    var detail_url:String? = null
    var copy_url:String? = null
    var content:String? = null
    var readTime:Long = 0
    var describe:String? = null

    var collect_id=0
    var subtitle:String? = null //子标题
    var level_id:Int = 0
    //视频大小
    var video_size:String? = null
    //视频单位
    var video_size_unit:String? = null

    var comment_count=0

    /**
     * This is the second half of the primary key. It defaults to an empty string so the key is
     * never null.
     */
    var channelName = ""

    @SerializedName("is_selfmedia")
    @ColumnInfo(name = "selfmedia")
    var selfmedia=0

    var channels:String? = null//频道列表

    var countrys:String? = null//地区列表

    var module:String? = null

    var refreshTime = 0L

    var spec_news_list: List<SpecNewsBean>? = null//专题列表
    @Embedded
    var selfmedia_info:SelfmediaInfo? = null
    /** 自媒体跳转地址 */
    var source_url:String? = null
    /** 自媒体列表 */
    var selfmedia_list:List<SelfmediaInfo>? = null

    @SerializedName("is_show_source")
    @ColumnInfo(name = "show_source")
    var show_source:String = ""
    /**
     * The column is named memberId, which keeps it apart from the member_id column that the
     * embedded SelfmediaInfo adds.
     */
    @ColumnInfo(name = "memberId")
    var member_id:String? = null

    var issue_format_time:String? = null

    /**
     * This field is neither stored nor parceled, so it is null after coming back from a Parcel.
     */
    @Ignore
    var highlight_title_spannable: Spannable? = null

    var isVideoHead = false

    var status = 1
    var highlight_title: String? = null
    /**
     * The getter recomputes the value from title on every read and overwrites the backing field. A
     * value set directly, or read from a Parcel, is replaced at the next read. A null title gives
     * 0.
     */
    var line_count = 0
        get() {
            field = title?.countLines() ?: 0
            return field
        }
        set(value) {
            field = value
        }


    /**
     * Reads must follow writeToParcel exactly, one field at a time. A new field has to be added at
     * the same position in both methods, or every later field is read misaligned. Fields such as
     * atlas, cover_img, spec_news_list, selfmedia_list, browse_time and admire_total are not
     * parceled and keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        log_id = parcel.readInt()
        include_video = parcel.readInt()
        issue_date = parcel.readString()
        style_num = parcel.readInt()
        newsId = parcel.readString().toString()
        title = parcel.readString()
        top = parcel.readInt()
        hot = parcel.readInt()
        type = parcel.readInt()
        ad_type=parcel.readInt()
        browse_total=parcel.readInt()
        browse_total_str = parcel.readString()
        source = parcel.readString()
        issue_time = parcel.readLong()
        // Pairs with writeTypedList and uses HotListBean's Creator to rebuild each element.
        list = parcel.createTypedArrayList(HotListBean)
        video = parcel.readString()
        collect = parcel.readInt()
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
        channelName = parcel.readString().toString()
        channels = parcel.readString()
        countrys = parcel.readString()
        module = parcel.readString()
        refreshTime = parcel.readLong()
        // The SelfmediaInfo class loader lets the Parcel resolve the nested type. A null written
        // by writeParcelable comes back as null.
        selfmedia_info = parcel.readParcelable(SelfmediaInfo::class.java.classLoader)
        source_url = parcel.readString()
        show_source = parcel.readString().toString()
        member_id = parcel.readString()
        issue_format_time = parcel.readString()
        // The Boolean travels as one byte, 1 or 0.
        isVideoHead = parcel.readByte() != 0.toByte()
        highlight_title = parcel.readString()
        line_count = parcel.readInt()
        status = parcel.readInt()
    }

    //获取展示类型
    override fun getItemType(): Int {
        if (style_num == STYLE_SUBJECT_NEWS)
            return NEWS_SUBJECT
        else if (style_num == STYLE_IMAGE_TEXT_NEWS_SINGLE)
            // Reading line_count here triggers its getter, so the count always reflects the
            // current title.
            if (line_count < 3)
                return NEWS_SIMPLE_PHOTO
            else
                return NEWS_SIMPLE_PHOTO_THREE
        else if (style_num == STYLE_IMAGE_TEXT_NEWS_THREE)
            return NEWS_THREE_PHOTO
        else if (style_num == STYLE_VOIDE)
            return NEWS_VIDEO
        else if (style_num == STYLE_ATLAS)
            return NEWS_ALBUM_PHOTO
        else if (style_num == STYLE_HOT_LIST)
            if (PanasiaApplication.instance.isHotPickEnabled) {
                return NEWS_HOT_LIST
            } else {
                return NEWS_HOT_TEXT
            }
        else if (style_num == STYLE_WORLD_CUP)
            return NEWS_WORLD_CAP
        else if (style_num == STYLE_BANNER)
            return NEWS_BANNER
        else if (style_num == STYLE_BIG_IMAGE)
            return NEWS_BIG_IMAGE
        else if (style_num == STYLE_WEB)
            return NEWS_WEB
        else if (style_num == STYLE_HEADER)
            return NEWS_HEADER
        else if (style_num == STYLE_SELF_LIST)
            return NEWS_SELF_LIST
        else
            return NEWS_DEFAULT
    }

    /**
     * Only the value 1 counts as read; any other value, including 0, is unread.
     */
    fun isRead():Boolean{
        return read==NEWS_READED
    }

    /**
     * Only 1 marks self-media content; every other value returns false.
     */
    fun isSelfMedia():Boolean{
        return selfmedia==1
    }

    /**
     * The write order is the wire format and must match the Parcel constructor. log_id is written
     * first even though it is ignored by Room.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(log_id)
        parcel.writeInt(include_video)
        parcel.writeString(issue_date)
        parcel.writeInt(style_num)
        parcel.writeString(newsId)
        parcel.writeString(title)
        parcel.writeInt(top)
        parcel.writeInt(hot)
        parcel.writeInt(type)
        parcel.writeInt(ad_type)
        parcel.writeInt(browse_total)
        parcel.writeString(browse_total_str)
        parcel.writeString(source)
        parcel.writeLong(issue_time)
        parcel.writeTypedList(list)
        parcel.writeString(video)
        parcel.writeInt(collect)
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
        parcel.writeString(channelName)
        parcel.writeString(channels)
        parcel.writeString(countrys)
        parcel.writeString(module)
        parcel.writeLong(refreshTime)
        // Passing flags through lets the nested object follow the same write rules as this one.
        parcel.writeParcelable(selfmedia_info, flags)
        parcel.writeString(source_url)
        parcel.writeString(show_source)
        parcel.writeString(member_id)
        parcel.writeString(issue_format_time)
        // Written as 1 or 0 because the constructor tests for a non-zero byte.
        parcel.writeByte(if (isVideoHead) 1 else 0)
        parcel.writeString(highlight_title)
        parcel.writeInt(line_count)
        parcel.writeInt(status)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun delete() {

    }


    @Entity
    class SelfmediaInfo(
        val country_name: String,
        var is_focus: Int,
        val media_country_id: Int,
        var media_head_img: String,
        val media_name: String,
        val media_province_id: Int,
        val member_id: String,
        val province_name: String
    ) : Parcelable {
        /**
         * Reads in the same order as this class's writeToParcel: strings and ints interleaved
         * exactly as written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readString().toString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(country_name)
            parcel.writeInt(is_focus)
            parcel.writeInt(media_country_id)
            parcel.writeString(media_head_img)
            parcel.writeString(media_name)
            parcel.writeInt(media_province_id)
            parcel.writeString(member_id)
            parcel.writeString(province_name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Creator that NewsListBean's readParcelable and writeParcelable calls rely on to
         * rebuild SelfmediaInfo.
         */
        companion object CREATOR : Parcelable.Creator<SelfmediaInfo> {
            override fun createFromParcel(parcel: Parcel): SelfmediaInfo {
                return SelfmediaInfo(parcel)
            }

            override fun newArray(size: Int): Array<SelfmediaInfo?> {
                return arrayOfNulls(size)
            }
        }


    }

}
