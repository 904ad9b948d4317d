/*
 * Opens a hot item's page in the inherited web view and adds a share action to the toolbar. launch
 * puts the URL, title, back flag and select count into the intent along with the item id. onCreate
 * reads that id, attaches a presenter held in this class and asks it for the item's details, which
 * getHotDetailsFinish stores. The share dialog uses the stored description, first cover image and
 * title, and it is built on the first tap and reused afterwards.
 */
package com.zennorel.panasia.ui.news_v2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.news_v2.constant.HotDetailModel
import com.zennorel.panasia.ui.news_v2.contract.HotDetailContract
import com.zennorel.panasia.ui.news_v2.mvp.HotWebViewPresenterImpl

@Presenter(HotWebViewPresenterImpl::class)
class HotWebViewActivity : WebViewActivity(), HotDetailContract.View {

    /**
     * Created on first use here and attached in onCreate, then detached in onDestroy.
     */
    private val hotPresenter: HotWebViewPresenterImpl by lazy {
        HotWebViewPresenterImpl()
    }

    /**
     * Null until the detail request returns; sharing before that uses empty strings.
     */
    private var hotDetailModel: HotDetailModel? = null
    private var hotId = ""
    private var shareDialog: ShareDialog? = null

    companion object {
        private const val HOT_ID_TAG = "hot_id_tag"
        /**
         * Menu item id that onOptionsItemSelected matches to handle the share tap.
         */
        const val ITEM_ID = 0x123
        @JvmOverloads
        fun launch(
                context: Context,
                id: String,
                url: String,
                title: String? = "",
                canGoBack: Boolean = false,
                selectNum: Int = 20
        ) {
            val intent = Intent(context, HotWebViewActivity::class.java)
            intent.apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("can_go_back", canGoBack)
                putExtra("select_num", selectNum)
                putExtra(HOT_ID_TAG, id)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hotId = intent.getStringExtra(HOT_ID_TAG)
        hotPresenter.attachView(this)
        // The view is attached first so the presenter has somewhere to deliver
        // getHotDetailsFinish.
        hotPresenter.loadHotDetail(hotId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        var menuItemShare =
                menu?.add(0, ITEM_ID, 0, getString(R.string.circle_post_hint))
        menuItemShare?.apply {
            icon = R.drawable.icon_more_black.getDrawableWithBounds()
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            ITEM_ID -> {
                // Later taps switch the existing dialog between hidden and shown.
                shareDialog?.apply {
                    if (shareDialog!!.isShowing) {
                        hide()
                    } else {
                        show()
                    }
                } ?: run {
                    // Description, image and title are read only once, when the dialog is first
                    // built, so a detail that arrives after the first tap never reaches it.
                    shareDialog = ShareDialog(
                            this,
                            mUrl,
                            hotDetailModel?.info?.describe ?: "",
                            hotDetailModel?.info?.coverImg?.getOrNull(0) ?: "",
                            hotDetailModel?.info?.title ?: "",
                            shareFlag = false
                    )
                    shareDialog?.show()
                }
            }
        }
        // Every item, including the share item, is also passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun getHotDetailsFinish(hotDetailModel: HotDetailModel) {
        this.hotDetailModel = hotDetailModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after super.onDestroy so the presenter no longer refers to a destroyed view.
        hotPresenter.detachView()
    }

}
