/*
 * Binds one labelled text field of the sell form and copies what the user types into a map shared
 * with the other form adapters. The label is content.first and the map key is content.second.
 * validate passes only when that map entry is not blank, and otherwise shows a toast that names
 * the field. A RecyclerView reference saved in onAttachedToRecyclerView lets a focused field
 * scroll the list a little.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.KTextWatcher
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.blankj.utilcode.util.ToastUtils

class SecondhandSellInputItemAdapter(val context: Context,
                                     val content: Pair<String, String>,
                                     val conditionMap: MutableMap<String, String>,
                                     var value: String = "",
                                     val decimal: Boolean = false,
                                     val inputHint: String = getString4(R.string.secondhand_input_tip),
                                     val hideUnit: Boolean = false) : SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {

    override fun getItemViewType(position: Int) = context.resources.getInteger(R.integer.car_publish_holder_view_type2)

    override fun getLayoutResId() = R.layout.adapter_secondhand_sell_input_item_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.layoutParams.height = scaleByConfig(50)
        holder.itemView.findViewById<TextView>(R.id.tv_main).text = content.first
        holder.itemView.findViewById<EditText>(R.id.input_content).apply {
            // -1 is MATCH_PARENT, so the input fills the scaled row height set above.
            layoutParams.height = -1
            // With decimal set, the keyboard is numeric and allows a decimal point; otherwise any
            // text is accepted.
            inputType = if (decimal) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } else {
                InputType.TYPE_CLASS_TEXT
            }
            // The watcher from the previous bind is removed first. Every edit writes both the local
            // value and the shared condition map under the field key, so validate reads what the
            // user typed; null text is stored as an empty string.
            (getTag(R.id.input_content) as? TextWatcher)?.let { removeTextChangedListener(it) }
            val watcher = KTextWatcher().apply {
                afterTextChanged { es ->
                    value = es?.toString() ?: ""
                    conditionMap[content.second] = es?.toString() ?: ""
                }
            }
            addTextChangedListener(watcher)
            setTag(R.id.input_content, watcher)
            // setText runs after the watcher is attached, which fires afterTextChanged, so the
            // restored value is also written into conditionMap on each bind.
            setText(value.toEditable())

            // On focus the hint is cleared, and after 500 ms the list scrolls by a scaled 10 px so
            // the field sits a little higher. Losing focus puts the hint back. The safe calls skip
            // the scroll if the adapter was never attached.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    recyclerView?.postDelayed({
                        recyclerView?.smoothScrollBy(0, scaleByConfig(10))
                    }, 500)
                    hint = ""
                } else {
                    hint = inputHint
                }
            }
            hint = inputHint
        }
        holder.itemView.findViewById<TextView>(R.id.tv_unit).apply {
            if (hideUnit) {
                this.visible()
            } else {
                this.gone()
            }
        }
    }

    /**
     * Stays null until onAttachedToRecyclerView runs, and is used only for the delayed scroll on
     * focus.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * A whitespace-only entry counts as missing, so "  " fails. The toast text is the input tip
     * string followed by the field label.
     */
    override fun validate() =
        if (conditionMap[content.second].isNullOrBlank()) {
            ToastUtils.showLong(getString4(R.string.secondhand_input_tip) + content.first)
            false
        } else {
            true
        }
}
