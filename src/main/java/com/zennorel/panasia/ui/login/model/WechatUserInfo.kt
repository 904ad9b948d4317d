/*
 * Holds a WeChat user's profile fields; every property is nullable and defaults to null, so an
 * instance can be built empty and filled in part.
 */
package com.zennorel.panasia.ui.login.model

data class WechatUserInfo(
    var city: String? = null,
    var country: String? = null,
    var headimgurl: String? = null,
    var nickname: String? = null,
    var openid: String? = null,
    var privilege: List<String>? = null,
    var province: String? = null,
    var sex: Int? = null,
    var unionid: String? = null
)
