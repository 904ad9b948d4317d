/*
 * Describes one circle post that Gson fills from JSON through its serialized names and Room stores
 * in the circle_model table. The same object is also a row in a multi-type list adapter. Room
 * persists the columns and the embedded member info, while the @Ignore fields hold display and
 * browse-history state that is never stored. curUserId defaults to the current member's id, or to
 * RetrofitClient's user id if there is none, so each cached row belongs to one user.
 */
package com.zennorel.panasia.ui.circle.model

import android.text.SpannableStringBuilder
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The composite key lets the same post be cached once for each user, not shared between accounts.
 */
@Entity(primaryKeys = ["id", "curUserId"], tableName = "circle_model")
data class CircleModel(
        @ColumnInfo(name = "_id") var id: String,
        @ColumnInfo(name = "member_id") var member_id: String,
        @ColumnInfo(name = "video") var video: String, //媒体文件
        @ColumnInfo(name = "content") var content: String, //内容
        @ColumnInfo(name = "copy_url") var copy_url: String, //分享文案
        @ColumnInfo(name = "browse_total") var browse_total: String,  //浏览总数
        @ColumnInfo(name = "share_total") var share_total: Int, //分享总数
        var image: List<CircleImageModel>, //图片集合
        @ColumnInfo(name = "admire_total") var admire_total: Int, //点赞总数
        @ColumnInfo(name = "create_time") var create_time: Long, //创建时间
        @SerializedName("is_focus") @ColumnInfo(name = "focus") var focus: Int = 0, //是否关注
        @SerializedName("is_admire") var admire: Int = 0, //是否点赞
        @ColumnInfo(name = "comment_count") var comment_count: Int,// 帖子评论数量
        @Embedded var member_info: MemberInfoModel,
        @Ignore var createTimeStr: String = "",
        @Ignore var log_id: Int = 0, //浏览记录id
        @Ignore var is_history: Boolean = false,
        //内容部分处理过的
        @Ignore var spannableStringContent: SpannableStringBuilder? = null,
        var browseTime: Long = 0L, //浏览时间
        var curUserId: String = PanasiaApplication.instance.currentMember?.id ?: RetrofitClient.getUserId(),
        //动态视频
        @ColumnInfo(name = "video_cover") var video_cover: String? = "",
        @ColumnInfo(name = "video_length") var video_length: String? = "",
        @ColumnInfo(name = "music") var music: String? = "",
        @ColumnInfo(name = "music_name") var music_name: String? = "",
        @ColumnInfo(name = "music_singer") var musicSinger: String? = "",
        @ColumnInfo(name = "address") var address: String? = "",
        @ColumnInfo(name = "lat") var lat: String? = "",
        @ColumnInfo(name = "lng") var lng: String? = "",
        @Ignore var isHeader: Boolean = false, //是否是头部类型
        @Ignore var browse_date: String = "", //日期
        @Ignore var log_time: Long = 0L, //浏览时间
        @Ignore val news_info: NewsInfoModel? = null

) : MultiItemEntity, Serializable {

    // Fills every required field with empty or zero values. curUserId is still evaluated from its
    // default expression when this runs.
    constructor() : this("", "", "", "", "", "", 0, ArrayList(), 0, 0L, 0, 0, 0,
            MemberInfoModel("", 0, 0, "", ""), "",
            music = "", music_name = "", musicSinger = "", address = "", lat = "", lng = "",
            news_info = NewsInfoModel("", "", 1, 1, ArrayList(), ""))

    companion object {
        const val TYPE_HEADER = 900
        const val TYPE_NORMAL = 2
        const val TYPE_VIDEO = 1
        const val TYPE_SHARE_CARD = 3
    }

    // Returns only one of two types here: 900 when isHeader is true, otherwise 2.
    override fun getItemType(): Int {
        if (isHeader) {
            return TYPE_HEADER
        }
        return TYPE_NORMAL
    }


    // For example, content "hi" and copy_url "abc" give "hi#abc". An empty copy_url still leaves a
    // trailing '#'.
    fun getShareContent() = "$content#$copy_url"


    // Both 1 and 2 count as followed; 0 or any other value does not.
    fun isFocus() = 1 == focus || 2 == focus

    // Any non-empty video string makes this a video post, whatever video_cover holds.
    val isVideoType : Boolean  get() {
         return video.length > 0
     }


    // Only 1 counts as liked, so the default 0 means not liked.
    fun isAdmire() = 1 == admire
}
