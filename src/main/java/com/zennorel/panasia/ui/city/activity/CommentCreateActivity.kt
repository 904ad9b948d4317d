/*
 * Keeps the chosen pictures as paths in images and redraws the grid from that list through
 * showImages after every change. The grid's last cell is an add cell while fewer than MAX_IMAGES
 * pictures are held; tapping it asks the base activity's picker for the remaining count, and the
 * picks return through accpetLocalPics. Submitting hands the shop id, trimmed text and a copy of
 * the paths to the presenter, whose success callback closes the screen.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.contract.impl.NewsCommentReplyImpl
import com.zennorel.panasia.ui.circle.model.CommentDetailBean
import com.zennorel.panasia.ui.circle.model.NewsCommentReplyContract
import com.zennorel.panasia.ui.city.adapter.CityCommentCreateGridAdapter
import com.zennorel.panasia.ui.city.event.PublishCommentEvent
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

/**
 * Writes a comment on a business: text plus up to MAX_IMAGES pictures, sent through the shop
 * comment request of NewsCommentReplyContract. A sent comment posts PublishCommentEvent so the
 * business detail screen reloads its comments.
 */
@Presenter(NewsCommentReplyImpl::class)
class CommentCreateActivity : PanasiaBaseMvpActivity<NewsCommentReplyContract.View, NewsCommentReplyContract.Presenter>(),
    NewsCommentReplyContract.View {

    companion object {
        const val EXTRA_SHOP_ID = "shop_id"
        const val EXTRA_SHOP_NAME = "shop_name"
        const val EXTRA_FROM_BUSINESS = "from_business"
        const val ADD_IMAGE_TAG = "add_image_tag"
        const val MAX_IMAGES = 9

        /**
         * Only the business name is carried over from the model; a missing shop id extra later
         * reads as an empty string in shopId.
         */
        fun start(context: Context, shopId: String, business: BusinessDetailModel, isFromBussiness: Boolean) {
            context.startActivity(Intent(context, CommentCreateActivity::class.java)
                .putExtra(EXTRA_SHOP_ID, shopId)
                .putExtra(EXTRA_SHOP_NAME, business.name)
                .putExtra(EXTRA_FROM_BUSINESS, isFromBussiness))
        }
    }

    private val shopId by lazy { intent.getStringExtra(EXTRA_SHOP_ID) ?: "" }
    private val isFromBussiness by lazy { intent.getBooleanExtra(EXTRA_FROM_BUSINESS, false) }
    /**
     * Paths produced by resolveRealPath from the picked URIs, in the order they were added.
     */
    private val images = mutableListOf<String>()
    private val imageAdapter = CityCommentCreateGridAdapter()

    override fun getLayoutResource(): Int = R.layout.activity_comment_create

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_shop_name).text = intent.getStringExtra(EXTRA_SHOP_NAME)
        findViewById<RecyclerView>(R.id.rv_images).apply {
            layoutManager = GridLayoutManager(this@CommentCreateActivity, 3)
            adapter = imageAdapter
        }
        // The add cell opens the album for the places left; a picture's delete icon removes it.
        imageAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                // Picture cells come first and the add cell last, so a picture's position is also
                // its index in images.
                images.removeAt(position)
                showImages()
            } else {
                // Asks only for the places left: with 7 pictures held the picker allows 2.
                openLocalPics(MAX_IMAGES - images.size)
            }
        }
        showImages()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // Text is required; pictures alone do not send a comment.
            if (content.isEmpty()) {
                showError(getString(R.string.news_write_comment))
            } else {
                // A copy is sent, so later edits to images do not change the list handed to the
                // presenter.
                mPresenter.addCityComment(shopId, content, images.toMutableList())
            }
        }
    }

    private fun showImages() {
        // With 3 pictures the grid shows 4 cells (3 plus the add cell); with 9 it shows only the 9
        // pictures.
        imageAdapter.setNewData(if (images.size < MAX_IMAGES) images + ADD_IMAGE_TAG else images.toList())
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, isOriginal: Boolean) {
        // URIs that cannot be resolved are skipped and picks beyond the limit are dropped: with 8
        // held and 3 picked, only the first resolved one is added.
        obtainResult.mapNotNull { it.resolveRealPath(this) }.forEach {
            if (images.size < MAX_IMAGES) images.add(it)
        }
        showImages()
    }

    override fun addCommentSuccess(bean: NewsCommentListBean) {
        // Only a comment started from the business detail screen posts the event; either way the
        // screen closes.
        if (isFromBussiness) {
            PublishCommentEvent.post()
        }
        finish()
    }

    /**
     * The shop comment request reports through this callback and gets the same handling.
     */
    override fun addCityCommentSuccess(bean: NewsCommentListBean) = addCommentSuccess(bean)

    /**
     * The remaining view callbacks of the contract have no use on this screen and do nothing.
     */
    override fun onCommentDetailSuccess(bean: CommentDetailBean) {}
    override fun onCommentDetailFail() {}
    override fun onGetCommentReplyList(list: List<NewsCommentListBean>, page: Int, total: Int, isRefresh: Boolean) {}
    override fun onCommentDeleted() {}
    override fun admireShopCommentFinish(position: Int, state: Int) {}
    override fun onCommentInfoUpdate(detail: CommentDetailBean, isNeedCommentWorld: Boolean) {}
    override fun showEmptyLayout() {}
    override fun hideEmptyLayout() {}
    override fun onCommentDelete(position: Int) {}
    override fun admireCommentFinish(code: Int) {}
    override fun admireCommentFail(code: Int) {}
    override fun cancelAdmireCommentFail(code: Int) {}
}
