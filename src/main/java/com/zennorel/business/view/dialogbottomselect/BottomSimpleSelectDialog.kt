/*
 * Builds a bottom dialog with no title that lists the items in a vertical RecyclerView through
 * BottomSimpleSelectAdapter. Tapping a row passes its position and item to the listener and then
 * closes the dialog. The cancel area only closes it.
 */
package com.zennorel.business.view.dialogbottomselect

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.R
import com.zennorel.business.model.BaseSelectItemModel
import com.zennorel.core.ext.applyBottomStyle

/**
 *
 * 底部dialog,只有单项文本的选项
 *
 */
class BottomSimpleSelectDialog<T: BaseSelectItemModel>(
        context: Context,
        list : List<T>,
        val onItemClick: OnItemClickListener<T>
    ) : Dialog(context) {

    /**
     * Set in init, so it can be used right after construction.
     */
    lateinit var recyclerView: RecyclerView

    init {
        // Android requires this call before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.dialog_bottom_simple_select, null)
        setContentView(contentView)
        applyBottomStyle()
        //取消的监听
        contentView.findViewById<View>(R.id.ll_cancel).setOnClickListener {
            dismiss()
        }
        recyclerView = contentView.findViewById(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = BottomSimpleSelectAdapter(list)
        // The position refers to the same list that was given to the adapter, so list[position] is
        // the item on the tapped row.
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick.onItemClick(position,list[position])
            // The callback runs before dismiss, while the dialog is still showing.
            dismiss()
        }
        recyclerView.adapter = adapter
    }

    interface OnItemClickListener<T: BaseSelectItemModel>{

        /**
         *
         * 点击选项的回调
         *
         */
        fun onItemClick(position: Int, item: T)
    }
}
