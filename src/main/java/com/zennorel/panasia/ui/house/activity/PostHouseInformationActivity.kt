/*
 * Lets the user write a house post from a title, a subtitle, rich content and up to three cover
 * images, then hands all fields to the presenter when a menu item is picked. Cover images live in
 * listMap, keyed by the view id of their slot, and slot 1 acts as the add button until all three
 * slots are filled. Tapping the album icon sets forContent, so picked images go to the presenter
 * for upload and come back through postContentImgFinish into the content editor. Tapping slot 1
 * clears forContent, so picked images fill cover slots instead.
 */
package com.zennorel.panasia.ui.house.activity

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.panasia.ui.house.contract.PostHouseInformationContract
import com.zennorel.panasia.ui.house.presenter.PostHouseInformationPresenter
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.zennorel.panasia.view.EditTextPlus

/**
 * Handles clicks for the three cover slots itself. setListener has to run in onCreate before any
 * slot or the album icon reacts to taps.
 */
@LayoutRes(value = R.layout.activity_post_house_information)
@Presenter(value = PostHouseInformationPresenter::class)
class PostHouseInformationActivity :
    PanasiaBaseMvpActivity<PostHouseInformationContract.View, PostHouseInformationContract.Presenter>(),
    View.OnClickListener,
    PostHouseInformationContract.View {

    private val viewSlImg by lazy {
        findViewById<View>(R.id.view_sl_img_cover)
    }

    private val ivImg1 by lazy {
        findViewById<AppCompatImageView>(R.id.iv_sl_img1)
    }
    private val ivImg2 by lazy {
        findViewById<AppCompatImageView>(R.id.iv_sl_img2)
    }
    private val ivImg3 by lazy {
        findViewById<AppCompatImageView>(R.id.iv_sl_img3)
    }
    private val etTitle by lazy {
        findViewById<EditText>(R.id.et_house_tilte)
    }
    private val etSubtitle by lazy {
        findViewById<EditText>(R.id.et_house_subtilte)
    }
    private val etContent by lazy {
        findViewById<EditText>(R.id.et_content)
    }

    /**
     * Holds the cover image paths keyed by slot view id, with at most three entries. mutableMapOf
     * keeps insertion order, and that order decides both the image order sent on posting and how
     * slots are repacked after a delete. A path that could not be resolved is stored as an empty
     * string.
     */
    val listMap = mutableMapOf<Int, String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "发布内容"
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun postInformationSuccess() {
        showMessage("发布成功")
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_post_information, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any options item triggers the post, because the item is not checked. Images are sent in
     * listMap insertion order. Example: three picks on an empty map land in slots 2, 3 and 1, and
     * are still sent in pick order 1, 2, 3. Returning true marks the selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        val mTitle = etTitle.text.toString()
        val mSubTitle = etSubtitle.text.toString()

        val mImgs = listMap.entries.map { it.value }

        val mContent = etContent.text.toString()

        mPresenter.postInformation(mTitle, mSubTitle, mImgs, mContent)

        return true
    }

    /**
     * True when the current pick targets the content editor, false when it targets a cover slot.
     * Only accpetLocalPics reads it.
     */
    var forContent = false

    /**
     * Inserts the content images into the editor, pairing local paths with their urls. et_content
     * is looked up again as EditTextPlus because etContent is typed as a plain EditText.
     */
    override fun postContentImgFinish(localImgs: List<String>, urls: List<String>) {
        findViewById<EditTextPlus>(R.id.et_content).insertImages(localImgs, urls)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_sl_img1 -> {
                // While fewer than three covers exist, slot 1 works as the add button. Once all
                // slots are full, it opens the same delete/preview menu as the other slots.
                if (listMap.size < 3) {
                    uploadImg()
                    // Setting the flag after the dialog is shown still comes in time, since the
                    // pick only completes after the user chooses an option.
                    forContent = false
                } else {
                    operateImg(R.id.iv_sl_img1)
                }
            }
            R.id.iv_sl_img2 -> {
                operateImg(R.id.iv_sl_img2)
            }
            R.id.iv_sl_img3 -> {
                operateImg(R.id.iv_sl_img3)
            }
        }
    }


    private fun setListener() {
        findViewById<ImageView>(R.id.iv_album).setOnClickListener {
            uploadImg()
            forContent = true
        }
        ivImg1.setOnClickListener(this)
        ivImg2.setOnClickListener(this)
        ivImg3.setOnClickListener(this)
    }

    /**
     * Shows a delete/preview menu for the slot whose view id is i. The tapped option is recognised
     * by comparing its text with the same string resources used to build the list.
     */
    private fun operateImg(i: Int) {
        var dialog = ButtomSelectDialog(getContext())
        val list = mutableListOf<String>()
        list.add(getString4(R.string.delete))
        list.add(getString4(R.string.preview))
        dialog.setItems(list)
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(str: String) {
                if (getString4(R.string.delete) == str) {
                    // When all three slots are full, slot 1 must become the add button again, so
                    // the two remaining images are repacked into slots 2 and 3 in insertion order.
                    // Example: slots 2=A, 3=B, 1=C inserted in that order; deleting slot 2 leaves
                    // [B, C], giving 2=B, 3=C and a reset slot 1.
                    if (listMap.size == 3) {
                        listMap.remove(i)
                        val list = listMap.entries.map { it.value }
                        listMap.clear()
                        listMap[R.id.iv_sl_img2] = list[0]
                        listMap[R.id.iv_sl_img3] = list[1]
                        ivImg1.setImageResource(R.drawable.ic_upload_default)
                        loadGlideUrl(list[0], ivImg2)
                        loadGlideUrl(list[1], ivImg3)
                        ivImg1.setImageResource(R.drawable.ic_upload_default)
                    } else {
                        // With fewer than three entries, the slot is only emptied and hidden.
                        // accpetLocalPics finds a free slot 2 by checking ivImg2 for GONE, so
                        // hideView and that check must agree.
                        listMap.remove(i)
                        when (i) {
                            R.id.iv_sl_img1 -> ivImg1.hideView()
                            R.id.iv_sl_img2 -> ivImg2.hideView()
                            R.id.iv_sl_img3 -> ivImg3.hideView()
                        }
                    }
                } else {
                    ImgsPreviewActivity.startWithUrl(
                        this@PostHouseInformationActivity,
                        listMap[i]!!
                    )
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Offers camera or album. The choice is matched against the string resources used to fill the
     * list, and the dialog is dismissed after either option.
     */
    private fun uploadImg() {
        var dialog = ButtomSelectDialog(getContext())
        val list = mutableListOf<String>()
        list.add(getString4(R.string.photograph))
        list.add(getString4(R.string.select_from_album))
        dialog.setItems(list)
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(str: String) {
                if (getString4(R.string.photograph) == str) {
                    takePhoto()
                } else {
                    openLocalPics(3, false)
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Sends picked images either to the presenter for content upload or into the free cover slots,
     * choosing the slots by listMap.size. Picks beyond the free slots are dropped, and an empty
     * result changes nothing.
     */
    override fun accpetLocalPics(obtainResult: List<Uri>, isAll: Boolean) {
        if (obtainResult.isNotEmpty()) {
            if (forContent) {
                // Unresolved Uris are sent as empty strings, so the list still has one entry per
                // pick.
                mPresenter.uploadImages(obtainResult.map { it.resolveRealPath(this) ?: "" })
            } else {
                // an unresolved path is still stored as "" and the slot is shown, only the image load is skipped
                when (listMap.size) {
                    // Empty map: the first pick fills slot 2, the second fills slot 3 and the
                    // third fills slot 1, so slot 1 stays the add button until a third image
                    // arrives.
                    0 -> {
                        obtainResult.getOrNull(0)?.also { uri ->
                            val path = uri.resolveRealPath(this)
                            listMap[R.id.iv_sl_img2] = path ?: ""
                            ivImg2.showView()
                            if (path != null) {
                                loadGlideUrl(
                                    path,
                                    ivImg2,
                                    defRes = R.color.loading_color
                                )
                            }
                        }

                        obtainResult.getOrNull(1)?.also { uri ->
                            val path = uri.resolveRealPath(this)
                            listMap[R.id.iv_sl_img3] = path ?: ""
                            ivImg3.showView()
                            if (path != null) {
                                loadGlideUrl(
                                    path,
                                    ivImg3,
                                    defRes = R.color.loading_color
                                )
                            }
                        }

                        obtainResult.getOrNull(2)?.also { uri ->
                            val path = uri.resolveRealPath(this)
                            listMap[R.id.iv_sl_img1] = path ?: ""
                            if (path != null) {
                                loadGlideUrl(
                                    path,
                                    ivImg1,
                                    defRes = R.color.loading_color
                                )
                            }
                        }
                    }
                    1 -> {
                        // One entry: if slot 2 is hidden, slot 3 holds the remaining image, so the
                        // first pick goes to slot 2; otherwise it goes to slot 3. A second pick
                        // takes slot 1, which fills all three slots.
                        if (ivImg2.visibility == View.GONE) {
                            obtainResult.getOrNull(0)?.also { uri ->
                                val path = uri.resolveRealPath(this)
                                listMap[R.id.iv_sl_img2] = path ?: ""
                                ivImg2.showView()
                                if (path != null) {
                                    loadGlideUrl(
                                        path,
                                        ivImg2,
                                        defRes = R.color.loading_color
                                    )
                                }
                            }
                        } else {
                            obtainResult.getOrNull(0)?.also { uri ->
                                val path = uri.resolveRealPath(this)
                                listMap[R.id.iv_sl_img3] = path ?: ""
                                ivImg3.showView()
                                if (path != null) {
                                    loadGlideUrl(
                                        path,
                                        ivImg3,
                                        defRes = R.color.loading_color
                                    )
                                }
                            }
                        }

                        obtainResult.getOrNull(1)?.also { uri ->
                            val path = uri.resolveRealPath(this)
                            listMap[R.id.iv_sl_img1] = path ?: ""
                            if (path != null) {
                                loadGlideUrl(
                                    path,
                                    ivImg1,
                                    defRes = R.color.loading_color
                                )
                            }
                        }

                    }
                    else -> {
                        // Two entries leave only slot 1 free, so only the first pick is used.
                        obtainResult.getOrNull(0)?.also { uri ->
                            val path = uri.resolveRealPath(this)
                            listMap[R.id.iv_sl_img1] = path ?: ""
                            if (path != null) {
                                loadGlideUrl(
                                    path,
                                    ivImg1,
                                    defRes = R.color.loading_color
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
