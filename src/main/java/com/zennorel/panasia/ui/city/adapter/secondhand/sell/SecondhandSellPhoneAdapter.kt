/*
 * Binds the phone row of the sell form: a country code label shown as "+" plus countryCode, and a
 * number field whose text is copied into num and into the shared conditionMap under key. Tapping
 * the validate label passes the code and the current field text to onValidateListener. Tapping the
 * code label passes that view to onCodeClickListener. Each tap does nothing while its listener is
 * null. validate fails with a toast when the map entry is blank.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.blankj.utilcode.util.ToastUtils
import android.view.View

class SecondhandSellPhoneAdapter(val context: Context, var countryCode: Int, val key: String, val conditionMap: MutableMap<String, String>, var num: String =  "") :
    SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {

    var onValidateListener: ((code: Int, phone: String) -> Unit)? = null
    var onCodeClickListener: ((View) -> Unit)? = null

    override fun getItemViewType(position: Int) = context.resources.getInteger(R.integer.car_publish_holder_view_type3)

    override fun getLayoutResId() = R.layout.adapter_second_hand_sell_phone_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<EditText>(R.id.et_phone).apply {
            addAfterTextChangedListener { es ->
                num = es?.toString() ?: ""
                conditionMap[key] = es?.toString() ?: ""
            }
            setText(num.toEditable())
        }
        // The label is written only at bind time, so a new countryCode shows only after the row is
        // bound again; for example, 1 is shown as "+1".
        holder.itemView.findViewById<TextView>(R.id.tv_code).text = "+$countryCode"
        holder.itemView.findViewById<TextView>(R.id.tv_validate).setOnClickListener {
            // This reads the EditText directly rather than num, so the listener gets exactly the
            // text on screen when the label is clicked.
            onValidateListener?.invoke(countryCode, holder.itemView.findViewById<EditText>(R.id.et_phone).text.toString())
        }
        holder.itemView.findViewById<TextView>(R.id.tv_code).setOnClickListener { view ->
            onCodeClickListener?.invoke(view)
        }
    }

    override fun validate() =
        if (conditionMap[key].isNullOrBlank()) {
            ToastUtils.showLong(getString4(R.string.secondhand_input_num))
            false
        } else {
            true
        }

}
