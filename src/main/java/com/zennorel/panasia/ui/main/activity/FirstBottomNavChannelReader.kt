/*
 * Reads the first bottom-nav channel from newsHelper.getLocalIndexBean each time it is invoked.
 * Nothing is kept between calls.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ui.news.model.ChannelListBean

class FirstBottomNavChannelReader : Function0<ChannelListBean?> {
    override fun invoke() = firstBottomNavChannel()

    private fun firstBottomNavChannel(): ChannelListBean? {
        // Throws if the bottom nav list is empty; yields null when index data or the list is
        // absent.
        return newsHelper.getLocalIndexBean()?.bottom_nav_list?.get(0)
    }
}
