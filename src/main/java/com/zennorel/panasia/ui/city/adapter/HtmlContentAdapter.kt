/*
 * Shows an HTML string in a WebView as one vlayout item. Each bind first clears the view, then
 * loads html only if it has non-whitespace content, so blank html leaves an empty view. Because
 * html is a var, a caller can replace it and rebind to show new content.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.clearWebView
import com.zennorel.panasia.ext.loadHtml

class HtmlContentAdapter(val context: Context, var html: String) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is cast to SimpleViewHolder, and any other holder class would throw
        // ClassCastException.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val webView = holder.itemView.findViewById<AdvancedWebView>(R.id.web_view)
        //加载前先clear
        webView?.clearWebView()
        // isNotBlank is false for "" and for whitespace-only strings such as "  \n", so those skip
        // loading after the clear.
        if (html.isNotBlank()) {
            webView.loadHtml(html)

        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is read from a resource, so this holder is reused only among adapters that
        // report the same integer.
        return context.resources.getInteger(R.integer.edu_holder_view_type7)
    }


    override fun getLayoutResId(): Int {
        return R.layout.adapter_education_content_layout
    }
}
