package com.zennorel.panasia.ui.login.model

import com.google.gson.annotations.SerializedName

//登录的时候 服务器返回的参数
data class UserResult(
    @SerializedName("data")
    val userData: UserData,
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String
)
