package com.zennorel.panasia.ui.message.model

//获取消息头像 数据类
data class MessageIconModel(
        val cate_id: Int,
        val icon: String,
        val cate_name: String,
        val cate_type_ids: MutableList<Int>
) {
}
