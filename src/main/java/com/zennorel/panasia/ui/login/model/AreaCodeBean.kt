/*
 * Row item for an area-code list. Its type value is returned as the item type, which a multi-item
 * adapter uses to pick the row layout.
 */
package com.zennorel.panasia.ui.login.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class AreaCodeBean(type: Int, country: String, code: String, indexString: String) : MultiItemEntity {
    var country: String

    var code: String
    var indexString: String

    /**
     * Expected to hold one of the TYPE_ constants from the companion object.
     */
    var type = 0//enum Type


    override fun getItemType(): Int {
        return type
    }

    companion object {
        const val TYPE_COUNTRY = 0 //国家

        const val TYPE_TITLE_BY_SORT = 1 //标题

        const val TYPE_COMMON = 2 //热门
    }


    /**
     * Copies the constructor arguments into the mutable properties.
     */
    init {
        this.type = type
        this.country = country
        this.code = code
        this.indexString = indexString
    }
}
