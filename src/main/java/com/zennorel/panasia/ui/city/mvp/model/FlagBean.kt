/*
 * Data holder pairing an integer type and id with a name string.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class FlagBean(
    /**
     * list里面的banner或ad
     * */
    val type: Int,

    /**
     * type为2时,跳转的具体id
     * */
    val id: Int,

    /**
     * 页头的名字或链接地址
     * */
    val name: String
)
