/*
 * Lets the user write a post that shares an item to the circle feed. start() packs the cover image
 * URL, title, description, share id, share type and a news flag into the intent, and onCreate
 * reads them back before building the view. The only menu action sends the typed text and the
 * share fields to CircleCreateService.startPublish and closes the screen. The contract callback
 * shareCircleFinish shows a message, logs an analytics event with the title and also closes the
 * screen.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.circle.service.CircleCreateService
import com.zennorel.panasia.ui.news.contract.ShareCircleContract
import com.zennorel.panasia.ui.news.contract.impl.ShareCirclePresenterImpl
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide

@LayoutRes(R.layout.activity_share_circle)
@Presenter(ShareCirclePresenterImpl::class)
class ShareCircleActivity : PanasiaBaseMvpActivity<ShareCircleContract.View, ShareCircleContract.Presenter>(), ShareCircleContract.View {

    companion object {

        private val IMGURL_TAG = "img_url_tag"
        private val SHARE_ID_TAG = "share_id_tag"
        private val DESCRIPTION_TAG = "description_tag"
        private val TITLE_TAG = "title_tag"
        private val IS_COME_FROM_NEWS: String = "is_come_from_news"
        private val SHARE_TYPE_TAG:String = "share_type_tag"

        /**
         * The extra keys written here must match the ones initData reads back; the news flag is
         * read with a default of false.
         */
        fun start(context: Context, imgUrl: String, title: String, description: String, shareId: String, shareType: String, isComeFromNews: Boolean) {
            val intent = Intent(context, ShareCircleActivity::class.java)
            intent.putExtra(IMGURL_TAG, imgUrl)
            intent.putExtra(TITLE_TAG, title)
            intent.putExtra(DESCRIPTION_TAG, description)
            intent.putExtra(SHARE_ID_TAG, shareId)
            intent.putExtra(SHARE_TYPE_TAG, shareType)
            intent.putExtra(IS_COME_FROM_NEWS, isComeFromNews)
            context.startActivity(intent)
        }
    }

    var imgUrl = ""

    var description = ""

    var shareId = ""

    var shareType = ""

    var isComeFromNews = false

    private val edContent by lazy { findViewById<EditText>(R.id.et_content) }

    var title = ""

    /**
     * Must run before initView, which reads these fields to load the cover and fill the title
     * blocks.
     */
    private fun initData() {
        title = intent.getStringExtra(TITLE_TAG)
        imgUrl = intent.getStringExtra(IMGURL_TAG)
        description = intent.getStringExtra(DESCRIPTION_TAG)
        shareId = intent.getStringExtra(SHARE_ID_TAG)
        shareType = intent.getStringExtra(SHARE_TYPE_TAG)
        isComeFromNews = intent.getBooleanExtra(IS_COME_FROM_NEWS, false)
    }

    private fun initView() {
        setTitle(R.string.share_for_circle)
        Glide.with(this)
                .load(imgUrl)
                .into(findViewById<ImageView>(R.id.iv_cover))

        // The flag picks which title block is made visible: news shows only the title, while the
        // other path also shows the description.
        if (isComeFromNews) {
            findViewById<TextView>(R.id.tv_content_title_for_news).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content_title_for_news).text = title
        } else {
            findViewById<TextView>(R.id.tv_content_title_for_business).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content_title_for_business).text = title
            findViewById<TextView>(R.id.content).text = description
        }

        // Opens the soft keyboard on the content field after the given delay of 200.
        delayFunc(200) {
            KeyboardUtils.showSoftInput(edContent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds a single item with id 291 that always shows in the action bar.
        menu?.add(0, 291, 0, getString(R.string.circle_post_hint))
        menu?.getItem(0)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The item id is not checked, so selecting any menu item starts a publish.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The trimmed content text is passed twice with empty strings in between, followed by the
        // title, image URL, share id and share type taken from the intent.
        CircleCreateService.startPublish(this, findViewById<EditText>(R.id.et_content).text.trim().toString(),
                null, "", "", "", "", "", "", "", "", "", findViewById<EditText>(R.id.et_content).text.trim().toString()
                , title, imgUrl, shareId, shareType)

        // The screen closes right after handing the work to the service, without waiting for a
        // result.
        finish()
        return super.onOptionsItemSelected(item)
    }

    override fun shareCircleFinish(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        "B0205_Share_Business".sendAnalyticsEvent {
            // The share title is logged under the key Business_Name.
            putString("Business_Name", title)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent data must be read before the views that use it are set up.
        initData()
        initView()
    }
}
