/*
 * Holds one published post as parsed by Gson. It carries counters, author data in a nested
 * MemberBean, a list of ImageInfo images, and the video and music fields. Each @SerializedName
 * ties a snake_case JSON key to its camelCase property.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val. Gson fills fields by reflection instead of calling this
 * constructor, so a key missing from the JSON can leave a String, list or object field null at
 * runtime. The flags isAdmire and isFocus stay raw Ints.
 */
data class PublishInfo(

    @SerializedName("admire_total")
    val admireTotal: Int,

    @SerializedName("audit_time")
    val auditTime: Int,

    @SerializedName("browse_total")
    val browseTotal: Int,

    @SerializedName("comment_count")
    val commentCount: Int,

    @SerializedName("content")
    val content: String,

    @SerializedName("copy_url")
    val copyUrl: String,

    @SerializedName("create_date")
    val createDate: String,

    @SerializedName("create_time")
    val createTime: Int,

    @SerializedName("id")
    val id: String,

    @SerializedName("image")
    val image: List<ImageInfo>,

    @SerializedName("image_size")
    val imageSize: String,

    @SerializedName("is_admire")
    val isAdmire: Int,

    @SerializedName("is_focus")
    val isFocus: Int,

    @SerializedName("member_id")
    val memberId: String,

    @SerializedName("member_info")
    val memberInfo: MemberBean,

    @SerializedName("share_total")
    val shareTotal: Int,

    @SerializedName("status")
    val status: Int,

    //视频播放封面
    @SerializedName("video_cover")
    val videoCover: String,

    //视频地址
    @SerializedName("video")
    val video: String,

    @SerializedName("video_length")
    val videoLength: String,

    //音乐地址
    @SerializedName("music")
    val music: String,

    //音乐名称
    @SerializedName("music_name")
    val musicName: String,

    //音乐歌手
    @SerializedName("music_singer")
    val musicSinger: String

)
