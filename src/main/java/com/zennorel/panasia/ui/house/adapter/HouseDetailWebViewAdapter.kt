/*
 * Reuses the news-detail web view adapter for house details and changes only the layout it
 * inflates. The content and the listener pass straight to the parent constructor.
 */
package com.zennorel.panasia.ui.house.adapter

import android.app.Activity
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.NewsDetailWebviewAdapter
import com.zennorel.panasia.ui.city.component.WebViewListener

class HouseDetailWebViewAdapter(var hActivity: Activity,
                                var hContent: String,
                                val hListenr: WebViewListener) : NewsDetailWebviewAdapter(hActivity, hContent, hListenr){

    override fun getLayoutResId(): Int {
        return R.layout.house_details_webview_item
    }

}
