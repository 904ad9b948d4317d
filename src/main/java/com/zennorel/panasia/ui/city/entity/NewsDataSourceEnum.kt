/*
 * Tags where loaded data came from; NewsDetailEntity uses it.
 */
package com.zennorel.panasia.ui.city.entity

enum class NewsDataSourceEnum {
    /**
     * 内存
     */
    Memory,
    /**
     * 磁盘缓存
     */
    DiskCache,
    /**
     * 网络请求
     */
    Network
}
