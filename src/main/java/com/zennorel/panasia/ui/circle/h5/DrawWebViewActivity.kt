/*
 * Shows a web page in a screen built on WebViewActivity. The screen is launched through an intent
 * that carries the url, title, open type, back flag and select count. Web storage and caching are
 * turned off. When open type is 1, the top-bar title is copied into the activity title, and the
 * redemption text is shown only while the reported record contains "record.html". Tapping that
 * text loads a fixed page in the same web view.
 */
package com.zennorel.panasia.ui.circle.h5

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.widget.TextView

import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R

class DrawWebViewActivity : WebViewActivity() {

    companion object {
        const val URL_KEY = "url"
        const val TITLE_KEY = "title"
        const val CAN_GO_BACK_KEY = "can_go_back"
        const val SELECT_NUM_KEY = "select_num"
        const val OPEN_TYPE_KEY = "open_type"

        /**
         * Generates Java overloads for the default arguments, so a Java caller can pass just
         * context and url and get title "", canGoBack false, selectNum 20 and openType 0.
         */
        @JvmOverloads
        fun start(context: Context, url: String, title: String? = "", canGoBack: Boolean = false, selectNum: Int = 20, openType: Int = 0) {
            val intent = Intent(context, DrawWebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(OPEN_TYPE_KEY, openType)
            intent.putExtra(CAN_GO_BACK_KEY, canGoBack)
            intent.putExtra(SELECT_NUM_KEY, selectNum)
            context.startActivity(intent)
        }
    }

    override fun initListener(mWebView: PhotoWebView) {
        super.initListener(mWebView)
        mWebView.settings.setDatabaseEnabled(false) //离线存储关闭
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // The first touch of the lazy redemption runs findViewById here, so this must run after
        // the layout has been set.
        redemption.setOnClickListener {
            mWebView.loadUrl("https://static.insurer.example/uploads/protocol/fe54f0181f075c43c79ae62aeb0c182a.html?inapp=1")
        }
    }

    /**
     * A launch without this extra reads 0, so the title and redemption handling below stay off
     * unless the activity was started with openType 1.
     */
    private val openType by lazy { intent.getIntExtra(OPEN_TYPE_KEY, 0) }
    private val redemption by lazy { findViewById<TextView>(R.id.tv_redemption) }

    override fun setTopBatTitle(title: String?) {
        super.setTopBatTitle(title)
        if (openType == 1) {
            setTitle(title)
        }
    }

    override fun showRecord(record: String?) {
        super.showRecord(record)
        // A null record leaves visibility as it was. For example, ".../record.html?id=3" shows the
        // text and ".../index.html" hides it.
        if (openType == 1 && record != null) {
            if (record.contains("record.html")) {
                redemption.visible()
            } else {
                redemption.gone()
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the flag is already set while the parent's creation runs.
        setCache(false)
        super.onCreate(savedInstanceState)
    }

    /**
     * This layout must contain tv_redemption for the lazy lookup above to find the view.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_new_web_view
    }
}
