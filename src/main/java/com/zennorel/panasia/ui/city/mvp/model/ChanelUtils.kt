/*
 * Keeps one fixed, shared list of three channel options, each a type code paired with a name.
 */
package com.zennorel.panasia.ui.city.mvp.model

class ChanelUtils {

    companion object {
        val list = listOf(
            ChannelModel(1, "导购"),
            ChannelModel(2, "新闻"),
            ChannelModel(3, "评测")
        )
    }


}
