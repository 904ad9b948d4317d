package com.zennorel.chat.adapter

import android.view.View
import android.widget.ImageView
import com.zennorel.chat.R
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.Otherwise
import com.zennorel.core.ext.WithData
import com.zennorel.core.ext.formatShortTime
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.core.ext.setRedCount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chaychan.library.RedTextViews
import com.d.lib.slidelayout.SlideLayout
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean

class ChatListAdapter(
    val block: (ImageView,LMUserBean) -> Unit,
    val swipeEnabled: Boolean = false
) : BaseQuickAdapter<LMChatBean, BaseViewHolder>(R.layout.item_chat_list) {


    var slideLayout: SlideLayout? = null

    override fun convert(helper: BaseViewHolder, item: LMChatBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: LMChatBean) {
         helper.apply {
             // A zero reply time means no reply yet, so the add time is shown instead.
             val time = if (item.replytime != 0L) {
                 item.replytime
             } else {
                 item.addtime
             }
             setText(R.id.tv_title,item.title)
                 .setText(R.id.tv_conten,item.format_content)
                 .setText(R.id.tv_date,time.formatShortTime())
                 .setGone(R.id.iv_chat_pin,item.isPin())
                 .setGone(R.id.iv_chat_mute,item.isMute())
                 .addOnClickListener(R.id.iv_delete)
                 .addOnClickListener(R.id.slide_layout)

             getView<RedTextViews>(R.id.tv_count).setRedCount(item.unread_count)
             val avatar = item.avatar
             if (avatar != null) {
                 avatar.loadGlideUrl(getView<ImageView>(R.id.iv_avatar),R.drawable.ic_default_avatar)
             }

             val view = getView<View>(R.id.iv_delete)
             getView<SlideLayout>(R.id.slide_layout).setOnStateChangeListener(object : SlideLayout.OnStateChangeListener{
                 // Returning the flag here decides whether the row may be swiped at all.
                 override fun onInterceptTouchEvent(layout: SlideLayout?): Boolean = swipeEnabled

                 override fun onStateChanged(layout: SlideLayout, open: Boolean) {
                     // Opening one row closes the row opened before, so at most one row is open
                     // and tracked in the field.
                     if (open) {
                         closeOpenSlide()
                         this@ChatListAdapter.slideLayout = layout
                         view.visible()
                     }
                 }
             })
         }
    }

    fun isSlideOpen(): Boolean {
        return slideLayout?.isOpen() ?: false
    }

    /**
     * The field is cleared only when the tracked row was open; a closed tracked row stays
     * referenced.
     */
    fun closeOpenSlide() {
        slideLayout?.let {
            if (it.isOpen()) {
                slideLayout?.close()
                slideLayout = null
                WithData(Unit)
            } else {
                Otherwise
            }
        }
    }

    fun updateItem(dataBean: LMChatBean?) {
        dataBean?.apply {
            // Every entry whose chat id matches is replaced, not just the first one.
            data.forEachIndexed { index, bean ->
                if (bean.chat_id == chat_id) {
                    data[index] = this
                    // The notified position is one past the data index, which assumes one row sits
                    // before the data, such as a header.
                    notifyItemChanged(index + 1)
                }
            }
        }
    }

}
