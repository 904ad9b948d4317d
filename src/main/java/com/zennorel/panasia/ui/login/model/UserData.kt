package com.zennorel.panasia.ui.login.model

import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.google.gson.annotations.SerializedName

//登录的时候 服务器返回的参数
data class UserData(
    @SerializedName("admire_count")
    val admireCount: Int,

    @SerializedName("area_list")
    val areaList: List<ChannelListBean>,

    @SerializedName("comment_count")
    val commentCount: Int,

    @SerializedName("member_info")
    val memberInfo: MemberInfo,

    @SerializedName("news_channel_list")
    val newsChannelList: List<ChannelListBean>,

    @SerializedName("select_news_channel")
    val selectNewsChannel: String,

    @SerializedName("select_video_channel")
    val selectVideoChannel: String,

    @SerializedName("version")
    val version: String,

    @SerializedName("is_need_bind_member_info")
    val is_need_bind_member_info: Int,

    @SerializedName("video_channel_list")
    val video_channel_list: List<ChannelListBean>,
)
