/*
 * Binds the message-notice switch list, where each row shows a name and a non-interactive
 * SwitchButton checked from the item's status. statusOn is adapter-wide state shared by all rows:
 * binding position 0 sets it from the first item's status, and the setters change it from outside.
 * Every row's switch background depends on statusOn, so updateStatusOn rebinds the whole list to
 * apply a new value.
 */
package com.zennorel.panasia.ui.me.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.bean.MessageNoticeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton

class NoticeAdapter : BaseQuickAdapter<MessageNoticeBean, BaseViewHolder>(R.layout.adapter_message_item) {

    interface OnCheckListener {
        fun onCheckChanged(position: Int, item: MessageNoticeBean, isChecked: Boolean)
    }

    private var checkListener: OnCheckListener? = null
    private var statusOn: Boolean = false

    override fun convert(holder: BaseViewHolder, item: MessageNoticeBean) {
        holder.run {
            item.run {
                val checkBox = getView<SwitchButton>(R.id.sb_list_status)
                val tvName = getView<TextView>(R.id.tv_list_name)

                // Only for the first item, set statusOn based on its status
                if (adapterPosition == 0) {
                    // Rows bound before position 0 in a pass use the value left by earlier binds.
                    statusOn = this.status == 1
                }

                // Set the checkbox state
                checkBox?.isChecked = this.status == 1

                // Set the item name text
                setText(R.id.tv_list_name, this.name)

                // Set the CheckBox background based on statusOn
                if (!statusOn) {
                    checkBox?.setBackColorRes(R.color.color_e9e9ea)

                } else {
                    checkBox.setBackDrawableRes(R.drawable.selector_switch_button_bg_messagev2)
                }
                // The switch is not clickable, so taps go to the row instead.
                checkBox.isClickable = false
            }
        }
    }



    /**
     * Changes the flag without redrawing; rows already on screen keep their background until they
     * are rebound.
     */
    fun setStatusOn(isChecked: Boolean) {
        statusOn = isChecked
    }

    fun getStatusOn(): Boolean {
        return statusOn
    }

    fun updateStatusOn(isChecked: Boolean) {
        this.statusOn = isChecked
        notifyDataSetChanged()
    }
}
