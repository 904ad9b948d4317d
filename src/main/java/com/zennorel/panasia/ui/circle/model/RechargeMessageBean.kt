package com.zennorel.panasia.ui.circle.model

/**
 * 用途：充值消息
 */
data class RechargeMessageBean(
    val id: Int,//自增ID
    val member_id: String,//会员ID
    val member_nickname: String,//会员昵称
    val status: Int,//状态 0待领取，1已领取，2已过期
    val draw_money: Int,//领取金额
    val rec_money: Int,//充值金额
    val expire_time: Int,//过期时间
    val rec_time: Long,//领取时间
    val desc: String,//消息
    val rec_img: List<String>,//图像
    val is_bind_phone: Int//是否绑定手机号 0否1是
)
