/*
 * Renders the HTML in model.content inside an AdvancedWebView row. It also lets scripts on that
 * page reach an ImageJavascriptInterface, which holds the image URLs that JqStrUtil pulls from the
 * same HTML. On each bind the web view is prepared first, then the interface is attached, and only
 * then is the HTML loaded.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import com.zennorel.panasia.ext.loadHtml
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.prepareWebView
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface
import com.zennorel.panasia.ui.city.component.JqStrUtil
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailContentModel

class LocalServiceDetailContentAdapter(val context: Context, val model: LocalServiceDetailContentModel) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val itemView = holder.itemView
        val webView = itemView.findViewById<AdvancedWebView>(R.id.web_view)
        webView.prepareWebView()
        // The interface is registered before loadHtml because a WebView injects added JavaScript
        // objects only when the next page loads. Page scripts call it by the name jsCallJavaObj.
        webView.addJavascriptInterface(
            ImageJavascriptInterface(
                context,
                JqStrUtil.getImageUrls(model.content)
            ), "jsCallJavaObj"
        )
        webView.loadHtml(model.content)
    }

    override fun getItemViewType(position: Int): Int {
        // This adapter uses its own view type resource, so its web view rows are kept apart from
        // the text-only rows of the sibling adapters.
        return context.resources.getInteger(R.integer.edu_holder_view_type7)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_content_layout
    }
}
