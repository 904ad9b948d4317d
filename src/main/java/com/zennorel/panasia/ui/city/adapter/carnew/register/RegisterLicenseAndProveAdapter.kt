/*
 * Renders one titled row of license or proof images in a horizontal list and validates that a real
 * image has been added. images is shared with the caller: binding inserts a placeholder pair keyed
 * "icon_default" at index 0 when it is missing, and the inner SelfMediaLicenseImageAdapter gets a
 * copy of the keys while its removals are applied to images by index. onTakePic is forwarded to
 * that inner adapter.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.content.Context
import android.net.Uri
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SimpleCheckContentAdapter
import com.blankj.utilcode.util.ToastUtils

class RegisterLicenseAndProveAdapter(
    val context: Context,
    val title: String,
    val tip: String,
    val images: MutableList<Pair<String, Uri?>>,
    val onTakePic: () -> Unit
) : SimpleCheckContentAdapter(
    context,
    1,
    SingleLayoutHelper()
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)

    }

    override fun validate(): Boolean {
        // Size 1 counts as empty because after a bind the first entry is the placeholder; for
        // example [icon_default, photo] has size 2 and passes.
        if (images.size == 1 || images.isEmpty()) {
            ToastUtils.showLong(getString4(R.string.self_media_panasia_select_img))
            return false
        }
        return true
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.layoutParams.height = scaleByConfig(180)
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.rv_license)
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        // The placeholder is added only to a non-empty list that lacks it at the front, so an
        // empty list stays empty and a second bind adds no second placeholder; for example [a, b]
        // becomes [icon_default, a, b].
        if (images.isNotEmpty() && "icon_default" != images[0].first) {
            images.add(0, "icon_default" to null)
            // The key list is copied after the insert above, so its positions match images,
            // placeholder at 0 included, and the onRemove index can be applied to images directly.
            rv.adapter =
                SelfMediaLicenseImageAdapter(images.map { it.first }.toMutableList(), onRemove = {
                    images.removeAt(it)
                }, onTakePic = {
                    onTakePic.invoke()
                })
        } else {
            rv.adapter =
                SelfMediaLicenseImageAdapter(images.map { it.first }.toMutableList(), onRemove = {
                    images.removeAt(it)
                }, onTakePic = {
                    onTakePic.invoke()
                })
        }

        holder.itemView.findViewById<TextView>(R.id.tv_license).text = title
        holder.itemView.findViewById<TextView>(R.id.tv_license_tip).text = tip

    }

    override fun getItemViewType(position: Int) =
        context.resources.getInteger(R.integer.self_media_holder_view_type1)

    override fun getLayoutResId() = R.layout.adapter_register_license_layout
}
