/*
 * Shows a bottom sheet with a four-column grid of share options. Each title from one string array
 * is paired with the icon at the same index in a resource array. Tapping an option runs the action
 * for its position and then closes the sheet.
 */
package com.zennorel.panasia.ui.circle.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.core.ext.applySimpleGridLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.component.BaseSheetDialog
import com.zennorel.panasia.ui.circle.utils.Utils

/**
 * @describe 分享对话框
 */
class ShareBottomDialog(context: Context) : BaseSheetDialog(context) {

    override fun getLayoutId() = R.layout.dialog_share_bottom

    override fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.applySimpleGridLayout(
            context = context,
            spanCount = 4
        )
        val adapter = ShareBottomAdapter()
        // The title array sets how many options appear, and each icon is read from the resource
        // array at the same index.
        val titleList = context.resources.getStringArray(R.array.circle_share_type)
        val typedValue = context.resources.obtainTypedArray(R.array.circle_share_res)
        val data = mutableListOf<ShareModel>()
        titleList.forEachIndexed { index, s ->
            var drawableRes = 0
            // Returns the default 0 when the entry at this index is not a resource, so the model
            // then holds 0 as its icon id.
            typedValue.getResourceId(index, drawableRes).apply {
                drawableRes = this
            }
            data.add(ShareModel(s, drawableRes))
        }
        // Recycled only after the loop, because the typed array must not be read once it has been
        // returned.
        typedValue.recycle()
        adapter.replaceData(data)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { outerAdapter, view, position ->
            when (position) {
                2 -> {
                    Utils.shareText("哈哈", context)
                }
                3 -> {
                    Utils.sendEmail(context, "share@mail.example", "圈子分享", "分享")
                }
            }
            dismiss()
        }

    }
}
