/*
 * Full-screen image pager that reads a list of ImgsBean from its launch intent, shows a position
 * counter when there are several images, and saves the current page's image once a storage
 * permission check succeeds. The companion start helpers put the list, an optional start index and
 * an optional back icon resource into the intent. The class overrides the base class's listener,
 * page-change and drag hooks to update the counter and toggle the save and back controls.
 */
package com.zennorel.business.mvp

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.shinichi.library.bean.ImgsBean
import com.zennorel.business.R
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.checkPermission
import com.zennorel.core.ext.saveImageToGallery

open class ImgsPreviewActivity : BaseImagePreviewActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>(), View.OnClickListener {

    protected var presenter: UnMvpConstract.Presenter = UnMvpImpl()
    /**
     * Read from the launching intent on first access; each start helper puts this extra.
     */
    val mImgArray by lazy {
        intent.getParcelableArrayListExtra<ImgsBean>(EXTRA_IMGS_ARRAY)
    }

    protected val mTvSave by lazy { findViewById<TextView>(R.id.tv_save) }

    private val mTvCount by lazy { findViewById<TextView>(R.id.tv_count) }
    protected val mIvBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val mFltSave by lazy { findViewById<View>(R.id.flt_save) }

    // The base class reads mPresenter while it is being constructed, before presenter is set; that
    // one read gets a throwaway UnMvpImpl.
    override var mPresenter: BaseMvpPresenter<BaseMvpView>
        get() = (presenter ?: UnMvpImpl()) as BaseMvpPresenter<BaseMvpView>
        set(presenter) {
        this.presenter = presenter as UnMvpConstract.Presenter
    }

    companion object {
        const val EXTRA_IMGS_ARRAY = "extra_imgs_array"
        const val EXTRA_IMG_POSITION = "extra_img_position"

        /**
         * The start index goes under EXTRA_IMG_POSITION, which this class never reads; a
         * non-Activity context skips the fade transition.
         */
        fun start(context: Context, urls: ArrayList<ImgsBean>, position: Int) {
            val intent = Intent(context, ImgsPreviewActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_IMGS_ARRAY, urls)
            intent.putExtra(EXTRA_IMG_POSITION, position)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.fade_in_150, R.anim.fade_out_150)
            }
        }

        /**
         * Wraps one url in a single-item list, so no counter is shown; backRes goes under
         * "back_res", which initPageListener reads.
         */
        fun startWithUrl(
            context: Context,
            url: String,
            backRes: Int = R.drawable.icon_back_white
        ) {
            val intent = Intent(context, ImgsPreviewActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_IMGS_ARRAY, arrayListOf(ImgsBean(url)))
            intent.putExtra("back_res", backRes)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.fade_in_150, R.anim.fade_out_150)
            }
        }

        /**
         * Puts no back icon extra, so initPageListener falls back to icon_back_white.
         */
        fun startWithImg(context: Context, img: ImgsBean) {
            val intent = Intent(context, ImgsPreviewActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_IMGS_ARRAY, arrayListOf(img))
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.fade_in_150, R.anim.fade_out_150)
            }
        }
    }

    override fun getImgs(): List<ImgsBean> {
        return mImgArray
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_imgs_preview
    }

    override fun initPageListener() {
        super.initPageListener()
        // The counter is made visible only for two or more images.
        if (mImgArray.size > 1) {
            mTvCount.show()
        }
        mIvBack.setImageResource(intent.getIntExtra("back_res", R.drawable.icon_back_white))
        mIvBack.setOnClickListener(this)
        mTvSave.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            // The save runs only when the permission callback passes true; the image is chosen by
            // the pager's zero-based current item.
            R.id.tv_save -> WRITE_EXTERNAL_STORAGE.checkPermission(this@ImgsPreviewActivity) { result ->
                if (result) {
                    val imgUrl = mImgArray[mViewPager.currentItem]
                    imgUrl.imageUrl.saveImageToGallery(
                        this@ImgsPreviewActivity
                    )
                }
            }
        }

    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        val size = mImgArray.size
        tvCountText(position, size)
    }

    /**
     * Turns the zero-based position into one-based text, e.g. position 0 of 4 shows "1/4".
     */
    private fun tvCountText(position: Int, size: Int) {
        mTvCount.text = "${position + 1}/${size}"
    }

    /**
     * The save area and back button are hidden while dragging, and onDragDismiss shows them again.
     */
    override fun onDragProgress() {
        mFltSave.hide()
        mIvBack.hide()
    }

    override fun onDragDismiss() {
        mFltSave.show()
        mIvBack.show()
    }
}
