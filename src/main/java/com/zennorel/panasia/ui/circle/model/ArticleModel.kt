package com.zennorel.panasia.ui.circle.model

import androidx.room.Entity
import androidx.room.Ignore
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ui.me.bean.BaseArticleModel
import com.google.gson.annotations.SerializedName

/**
 * Rows are keyed by article id plus curUserId, so the same article is stored once per user and one
 * user's browse history never overwrites another's. curUserId falls back to RetrofitClient.getUserId()
 * when no member is signed in.
 */
@Entity(primaryKeys = ["id", "curUserId"], tableName = "article_model")
data class ArticleModel(
    //50浏览次数
    @SerializedName("browse_total_str")
    var browseTotalStr: String = "",
    //2评论数量
    @SerializedName("comment_total_str")
    var commentTotalStr: String = "",
    //图片
    @SerializedName("cover_img")
    var coverImg: List<String>,
    //发布时间
    @SerializedName("create_time")
    var createTime: Long = 0,
    @SerializedName("id")
    var id: String, // 335
    //用户ID
    @SerializedName("member_id")
    var memberId: String? = "",
    //发帖头衔 2已认证 3未认证 4头条里面新闻
    @SerializedName("news_type")
    var newsType: Int? = 0,
    //转发次数
    @SerializedName("share_total_str")
    var shareTotalStr: String = "",
    //学校或业主群
    @SerializedName("source")
    var source: String = "",
    //文章网址
    @Ignore
    @SerializedName("source_url")
    var sourceUrl: String = "",
    @SerializedName("status")
    var status: Int? = 0,
    //简介
    @SerializedName("subtitle")
    var subtitle: String? = "",
    //标题
    @SerializedName("title")
    var title: String = "",
    //帖子分类 1 租房 2汽车 3校园 4头条本地发贴 5为头条 6帮助 7论坛
    @SerializedName("type")
    var type: Int? = 0,
    @SerializedName("video_size")
    var videoSize: String? = "",
    @SerializedName("video_size_unit")
    var videoSizeUnit: String? = "",
    @SerializedName("video_time")
    var videoTime: String? = "",
    @SerializedName("video_url")
    var videoUrl: String? = "",
    @SerializedName("copy_url")
    var copy_url: String? = "",
    var browseTime:Long=0L, //浏览时间
    var curUserId:String=
        PanasiaApplication.instance.currentMember?.id?:RetrofitClient.getUserId()

) :BaseArticleModel(){

    // No-arg constructor for Room and Gson; it passes 18 positional values, filling every field up
    // to copy_url, while browseTime and curUserId keep their defaults. Adding or reordering fields
    // shifts these positions.
    constructor() : this("", "", arrayListOf(), 0L, "", "", 0, "", "", "", 0, "", "", 0, "", "", "", "")

    //相关资讯   1 租房  2 二手车  3 大学 4 本地新闻
    companion object {
        //1 租房
        const val ROOM_NEWS_TAG = 1
        //2 二手车
        const val CAR_NEWS_TAG = 2
        //3大学
        const val SCHOOL_NEWS_TAG = 3
        //4 本地新闻
        const val LOCAL_NEWS_TAG = 4
        //5 新闻
        const val NEWS_TAG = 5
        //6 帮助
        const val HELP_NEWS_TAG = 6
    }


}
