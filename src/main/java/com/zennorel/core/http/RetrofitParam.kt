/*
 * Holds the mutable settings and session values that RetrofitClient reads and updates while
 * building requests.
 */
package com.zennorel.core.http

data class RetrofitParam(
        var isDebug: Boolean = true,    //调试模式
        var secreKey: String = "",      //秘钥
        var version: String = "",        //版本号
        var token: String = "",         //登录token
        var userId: String = "",       //用户id
        var tcpId: String = ""          //tcp通道id
)
