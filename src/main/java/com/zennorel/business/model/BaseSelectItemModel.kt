/*
 * Contract giving selectable list items an integer id and a name.
 */
package com.zennorel.business.model

/**
 * 列表项必须实现的接口，以便作为选择项。全局使用此接口为统一规范
 */
interface BaseSelectItemModel {

    fun getItemId(): Int
    fun getItemName(): String;
}
