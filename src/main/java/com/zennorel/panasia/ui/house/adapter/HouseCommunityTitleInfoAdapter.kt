/*
 * Binds a single header cell in a vlayout list that shows a community listing's title, publish
 * time and two contact icons. The constructor values are fixed, so every bind writes the same
 * data. The phone icon dials a number built from the code and the number. The email icon shows a
 * toast and calls the ClipData extension on the address. Each icon is hidden when its value is
 * empty, and its click handler checks the value again before acting.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * The item count of 1 passed to the base class makes this adapter exactly one row.
 */
class HouseCommunityTitleInfoAdapter(val context: Context,
                                     val title: String,
                                     val createTime: String,
                                     val contactPhoneCode: String,
                                     val contactPhone: String,
                                     val contactEmail: String) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int {
        return R.layout.adapter_community_title_info_adapter
    }

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = title
        // createTime is read as whole seconds and multiplied by 1000 to give milliseconds, so
        // "1600000000" becomes 1600000000000. A non-numeric string makes toLong throw. The literal
        // suffix is appended after the formatted date.
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = DateUtils.formatTimestamp(createTime.toLong()*1000)+" 发布"


        val ivPhone = holder.itemView.findViewById<ImageView>(R.id.iv_config)
        if(contactPhone.isEmpty()){
            ivPhone.hide()
        }else{
            ivPhone.show()
        }
        ivPhone.setOnClickListener {
            if (contactPhone.isNotEmpty()) {
                // head holds the first character only when a country code is present. With an
                // empty code it stays "", so the else branch dials code plus number, which is just
                // the number.
                var head = if (contactPhoneCode.isNotEmpty()) {
                    contactPhone.substring(0, 1)
                } else {
                    ""
                }
                // A number starting with 0 is dialed without the country code
                if ("0" == head) {
                    context.startActivity(IntentUtils.getDialIntent(contactPhone))
                } else {
                    context.startActivity(IntentUtils.getDialIntent(contactPhoneCode+contactPhone))
                }
            }
        }

        val ivEmail = holder.itemView.findViewById<ImageView>(R.id.iv_email)
        if(contactEmail.isNotEmpty()){
            ivEmail.show()
        }else{
            ivEmail.hide()
        }
        ivEmail.setOnClickListener {
            if (contactEmail.isNotEmpty()) {
                // The copied_to_the_clipboard toast is shown before ClipData is called on the
                // address.
                ToastUtils.showShort(R.string.copied_to_the_clipboard)
                contactEmail.ClipData()
            }
        }
    }
}
