/*
 * Wraps a replaceable list of nearby store entries, each holding an id, title, image and link back
 * to the source site.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class LocalNearStoreModel(
    var list: List<LocalServiceNearStoreModel>//推荐列表
) {
    data class LocalServiceNearStoreModel(
        val id: String,
        val title: String,// 名称
        val img: String,// 图片
        val copy_url: String// 跳转到原站的链接
    )
}
