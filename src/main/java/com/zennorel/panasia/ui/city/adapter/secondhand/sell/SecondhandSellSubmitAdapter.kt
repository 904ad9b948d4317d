/*
 * Renders the final submit row of the sell form: a button that calls onSubmit, and an agreement
 * checkbox with its label and a tappable link. The checkbox listener keeps the agreed field
 * current, and validate reads it, so an unticked box blocks the form only while showAgreement is
 * true. With showAgreement false, the checkbox, the profile name and the link text are all hidden.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.global.Protocols
import com.zennorel.panasia.ui.main.activity.WebActivity
import com.blankj.utilcode.util.ToastUtils

class SecondhandSellSubmitAdapter(
        context: Context,
        val profileName: String,
        val buttonStr: String = getString4(R.string.secondhand_commit_sell_info),
        val showAgreement: Boolean = true,
        val onSubmit: () -> Unit
) : SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {

    val ctx = context
    /**
     * Starts false, so validation fails until the box has been ticked.
     */
    var agreed: Boolean = false

    override fun getLayoutResId(): Int = R.layout.adapter_secondhand_sell_submit_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)

        holder.itemView.findViewById<TextView>(R.id.tv_submit).apply {
            background =
                    createRoundRectDrawable(getColor(R.color.colorPrimary), 8f)
            setOnClickListener {
                // This adapter does not call validate before invoking onSubmit.
                onSubmit.invoke()
            }
            text = buttonStr
        }
        holder.itemView.findViewById<CheckBox>(R.id.cb_agree).apply {
            setOnCheckedChangeListener { _, b ->
                agreed = b
            }
            // With showAgreement false the checkbox is hidden, and validate does not require
            // agreement.
            if (!showAgreement) {
                gone()
            }
        }

        holder.itemView.findViewById<TextView>(R.id.id_profile).apply {
            text = profileName
            if (!showAgreement) {
                gone()
            }
        }

        holder.itemView.findViewById<TextView>(R.id.id_profile_content).apply {
            if (!showAgreement) {
                gone()
            }
            setOnClickListener {
                // Inside apply, context is the TextView's own, because the constructor parameter
                // is not visible inside a method body.
                WebActivity.start(context, Protocols.getUrl("secret"))
            }
        }

    }

    override fun getItemViewType(i: Int): Int =
            ctx.resources.getInteger(R.integer.car_publish_holder_view_type6)

    /**
     * Shows a toast and returns false while the agreement is shown and unticked.
     */
    override fun validate(): Boolean {
        if (showAgreement && !agreed) {
            ToastUtils.showLong(getString4(R.string.secondhand_select_procted))
            return false
        }
        return true
    }
}
