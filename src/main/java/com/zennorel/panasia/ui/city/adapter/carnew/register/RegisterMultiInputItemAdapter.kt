/*
 * Renders one titled text-input row in a vlayout list and keeps the typed text both in `value`
 * and, under the key `content.second`, in `valueMap`. Each bind first detaches the watcher stored
 * in the EditText's tag under R.id.input_content, then attaches a new one. Because of that, a
 * recycled view never writes into the state of a previous binding, and the tag is the only link
 * between a view and its watcher. When `editable` is false the field is disabled and only displays
 * `value`. validate() reads back the same map entry the watcher fills, so it passes only when that
 * entry is non-blank, whether it was typed or prefilled.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.content.Context
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.KTextWatcher
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SimpleCheckContentAdapter
import com.blankj.utilcode.util.ToastUtils

class RegisterMultiInputItemAdapter(
    context: Context,
    val content: Pair<String,String>,
    val valueMap: MutableMap<String, String>? = null,
    var value : String ="",
    val inputHint : String =getString4(R.string.secondhand_input_tip),
    val editable : Boolean = true,
    val showUnit : Boolean = false,
) : SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {


    val adapterContext: Context = context
    /**
     * Captured in onAttachedToRecyclerView so that the focus listener can scroll the list; until
     * then it is null and the delayed scroll is skipped.
     */
    private var recyclerView :RecyclerView ?=null

    /**
     * Relies on the holder created for this adapter's layout being a SimpleViewHolder; all of the
     * binding work lives in bindPage.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        val tvTitle = holder.getView<TextView>(R.id.tv_main)
        // The title comes from content.first, while content.second is used only as the map key.
        tvTitle.text = content.first

        if (editable) {
            tvTitle.setTextColor(getColor(R.color.main_text_color))
        } else {
            tvTitle.setTextColor(getColor(R.color.second_text_color))
        }

        val inputEdit = holder.getView<EditText>(R.id.input_content)
        // Forces the input to fill the row's height on every bind.
        inputEdit.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        (inputEdit.getTag(R.id.input_content) as? TextWatcher)?.let { inputEdit.removeTextChangedListener(it) }
        // Clearing the tag means a non-editable bind leaves no watcher linked to the view, so the
        // next editable bind finds nothing stale to remove.
        inputEdit.setTag(R.id.input_content, null)
        if (editable) {
            // The watcher from the previous bind is removed first, and setText below fires this one. The field's
            // text is echoed into value and valueMap, which are non-null only when a map was
            // passed in.
            val watcher = KTextWatcher().apply {
                afterTextChanged {
                    it?.toString().orEmpty().also { cs ->
                        value = cs
                        valueMap!![content.second] = cs
                    }
                }
            }
            inputEdit.addTextChangedListener(watcher)
            inputEdit.setTag(R.id.input_content, watcher)
            // When focus is gained, the hint is blanked and a scaled 10-unit scroll is posted
            // after 500 ms; when focus is lost, the hint goes back to inputHint.
            inputEdit.setOnFocusChangeListener { view, b ->
                if (b) {
                    // Scroll the list slightly once the input has gained focus
                    recyclerView?.postDelayed({
                        recyclerView?.smoothScrollBy(0, scaleByConfig(10))
                    }, 500)
                }
                inputEdit.hint = if (b) "" else inputHint
            }
            inputEdit.hint = inputHint
            inputEdit.isEnabled =true
            inputEdit.isFocusable =true
            inputEdit.isFocusableInTouchMode = true
        } else {
            // Read-only rows drop the layout's gravity and get no listener, so `value` is never
            // changed from the view.
            inputEdit.gravity = Gravity.NO_GRAVITY
            inputEdit.isEnabled = false
            inputEdit.isFocusable = false
            inputEdit.isFocusableInTouchMode = false
        }
        // Runs after the listener setup, so in editable mode it rewrites the map on every bind;
        // for example, value "120" under key "weight" leaves valueMap["weight"] = "120".
        inputEdit.setText(value.toEditable())

        val tvUnit = holder.getView<TextView>(R.id.tv_unit)
        // Visibility is set in both branches because the views are recycled and could still carry
        // the previous row's state.
        if (showUnit) {
            tvUnit.show()
        } else {
            tvUnit.hide()
        }
    }

    /**
     * The view type is read from an integer resource, and items that share this value share
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterContext.resources.getInteger(
            R.integer.car_publish_holder_view_type2
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_register_multi_input_item_layout
    }

    /**
     * For a blank or missing entry this shows a long toast made of the input tip followed by the
     * title and returns false; `.also` sees the blank flag before `.not()` flips it.
     */
    override fun validate(): Boolean {
        return valueMap!![content.second].isNullOrBlank().also {
            if (it) {
                ToastUtils.showLong(getString4(R.string.secondhand_input_tip) + content.first)
            }
        }.not()
    }
}
