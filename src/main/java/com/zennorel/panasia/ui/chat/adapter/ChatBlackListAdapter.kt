/*
 * Binds each blocked user from the IM SDK into an item_chat_black_list row, showing the display
 * name and avatar and exposing the unfreeze button as a child click for the host list to handle.
 */
package com.zennorel.panasia.ui.chat.adapter

import android.widget.ImageView
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatro.imsdk.bean.LMBlackUserBean

class ChatBlackListAdapter :
    BaseQuickAdapter<LMBlackUserBean, BaseViewHolder>(R.layout.item_chat_black_list) {
    override fun convert(helper: BaseViewHolder, bean: LMBlackUserBean?) {
        bindBlackUser(helper, bean)
    }

    protected fun bindBlackUser(helper: BaseViewHolder, bean: LMBlackUserBean?) {
        helper.setText(com.zennorel.chat.R.id.tv_name, bean?.displayName)
            .addOnClickListener(R.id.tv_unfreeze)

        // No avatar load happens when the bean or its avatar is null.
        bean?.avatar?.let {
            it.loadGlideUrl(helper.getView(R.id.iv_avatar) as ImageView,
                R.drawable.me_profile_picture)
        }
    }
}
