/*
 * Runs the screen for composing a news post with a title, subtitle, rich content, a channel and up
 * to three cover images. On creation the presenter is asked for channels, and its callback fills
 * the picker dialog that sets channelListBean. Picked images go down one of two paths chosen by
 * forContent: content images are uploaded through the presenter, while cover images are stored in
 * listMap and shown in the three slot views. The options menu sends the title, subtitle, content,
 * channel id and the listMap paths to the presenter.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.visible
import com.zennorel.core.commonext.gone
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.zennorel.panasia.ui.news.contract.PostNewsContract
import com.zennorel.panasia.ui.news.contract.impl.PostNewsImpl
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.view.EditTextPlus
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.zennorel.business.mvp.ImgsPreviewActivity

@LayoutRes(R.layout.activity_post_news)
@Presenter(PostNewsImpl::class)
class PostNewsActivity : PanasiaBaseMvpActivity<PostNewsContract.View, PostNewsContract.Presenter>(), View.OnClickListener,
    PostNewsContract.View {

    companion object {
        /**
         * Adds no extras, so the screen always starts empty.
         */
        fun start(context: Context) {
            val intent = Intent(context, PostNewsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * These three views are the cover slots, and their view ids are the keys of listMap.
     */
    private val ivImg1 by lazy<AppCompatImageView> { findViewById(R.id.iv_sl_img1) }
    private val ivImg2 by lazy<AppCompatImageView> { findViewById(R.id.iv_sl_img2) }
    private val ivImg3 by lazy<AppCompatImageView> { findViewById(R.id.iv_sl_img3) }
    private var channelListBean:ChannelListBean?=null

    /**
     * Built in initView and filled with channel names only once getChannelListSucFinish has run;
     * shown before that, it has no options.
     */
    var dialog:OptionsPickerView<String>?= null

    /**
     * Chooses where the next picked images go: true sends them into the content editor, false puts
     * them in the cover slots.
     */
    var forContent:Boolean = false
    private val channelList=  mutableListOf<ChannelListBean>()
    private val dialogDataList = mutableListOf<String>()
    /**
     * Maps a slot view id to the local path shown in that slot. mutableMapOf keeps insertion
     * order, which sets the order of the images sent with the post.
     */
    val listMap = mutableMapOf<Int,String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoHideKeyBoard = true
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        mPresenter.loadChannelList()
    }

    private fun initView() {
        dialog = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 is used as a position in channelList, so the picker entries are
                // expected to line up one to one with that list.
                channelListBean = channelList[options1]
                findViewById<AppCompatTextView>(R.id.tv_channel_name).text = channelListBean?.name
            }
        }).build()
    }

    private fun initListener() {
        findViewById<View>(R.id.view_sl_channel_cover).setOnClickListener {
            dialog?.show()
        }
        findViewById<ImageView>(R.id.iv_album).setOnClickListener {
            uploadImg()
            // This is set after uploadImg returns, but uploadImg only opens a choice dialog, so
            // the flag is in place before any picked image comes back.
            forContent = true
        }
        ivImg1.setOnClickListener(this)
        ivImg2.setOnClickListener(this)
        ivImg3.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_sl_img1 -> {
                // While fewer than three covers are stored, iv_sl_img1 acts as the add button.
                // Once it holds the third image, a tap opens the delete/preview menu instead.
                if (listMap.size < 3) {
                    uploadImg()
                    forContent = false
                }else{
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

    /**
     * Offers delete or preview for the image in slotId.
     */
    private fun operateImg(slotId: Int) {
        val items = mutableListOf<String>()
        items.add(getString4(R.string.delete))
        items.add(getString4(R.string.preview))
        val dialog = ButtomSelectDialog(getContext())
        dialog.setItems(items)
        dialog.setOnItemSelectListener(object :
            ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(s: String) {
                if (getString4(R.string.delete) == s) {
                    // With three images stored, deleting one moves the other two into iv_sl_img2
                    // and iv_sl_img3, in map order, and turns iv_sl_img1 back into the add button.
                    // Example: {img2:a, img3:b, img1:c} with img2 deleted gives remaining [b, c],
                    // so img2 shows b and img3 shows c.
                    if (listMap.size == 3) {
                        listMap.remove(slotId)
                        val remainingPaths = mutableListOf<String>()
                        for((_,value) in listMap){
                            remainingPaths.add(value)
                        }
                        listMap.clear()
                        listMap[R.id.iv_sl_img2] = remainingPaths[0]
                        listMap[R.id.iv_sl_img3] = remainingPaths[1]
                        ivImg1.setImageResource(R.drawable.ic_upload_default)
                        remainingPaths[0].loadGlideUrl(ivImg2)
                        remainingPaths[1].loadGlideUrl(ivImg3)
                        ivImg1.setImageResource(R.drawable.ic_upload_default)
                    }else{
                        // With fewer than three images, the slot's entry is dropped and its view
                        // is hidden. accpetLocalPics later checks that hidden state to choose
                        // which slot to refill.
                        listMap.remove(slotId)
                        when (slotId) {
                            R.id.iv_sl_img1 -> ivImg1.gone()
                            R.id.iv_sl_img2 -> ivImg2.gone()
                            R.id.iv_sl_img3 -> ivImg3.gone()
                        }
                    }
                }else{
                    // The key slotId only reaches this point from a tap on a filled slot, so its
                    // map entry is expected to be present.
                    ImgsPreviewActivity.startWithUrl(this@PostNewsActivity,listMap[slotId]!!)
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun uploadImg(){
        val items = mutableListOf<String>()
        items.add(getString4(R.string.photograph))
        items.add(getString4(R.string.select_from_album))
        val dialog = ButtomSelectDialog(getContext())
        dialog.setItems(items)
        dialog.setOnItemSelectListener(object :
            ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(s: String) {
                if(getString4(R.string.photograph) == s){
                    takePhoto()
                }else{
                    // Selection comes back through accpetLocalPics, which checks forContent.
                    openLocalPics(3, false)
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_post_information,menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The item is not checked, so any selected menu item submits the post. channelListBean?.id is
     * null when no channel was picked.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val imgs = mutableListOf<String>()
        imgs.addAll(listMap.values)
        mPresenter.postNews(
            imgs,
            channelListBean?.id,
            findViewById<EditText>(R.id.et_title).text.toString(),
            findViewById<EditText>(R.id.et_subtitle).text.toString(),
            findViewById<EditTextPlus>(R.id.et_content).text.toString()
        )
        return true
    }

    /**
     * Closes the screen after a successful post.
     */
    override fun postSucFinish() {
        Toast.makeText(this,getString(R.string.post_success_hint),Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Only non-null names go into the picker list. Entries are appended, so a second callback
     * would add to both lists.
     */
    override fun getChannelListSucFinish(model: ResultBean<BaseListBean<ChannelListBean>>) {
        channelList.addAll(model.data.list)
        channelList.forEach {
            it.name?.let {
                dialogDataList.add(it)
            }
        }
        dialog?.setPicker(dialogDataList)
    }

    override fun postContentImgFinish(
        localImgs: MutableList<String>,
        urls: MutableList<String>
    ) {
        // Puts the picked local images and their matching URLs into the editor, with each list
        // passed in the same order.
        findViewById<EditTextPlus>(R.id.et_content).insertImages(localImgs,urls)
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, compress: Boolean) {
        if(obtainResult.isNotEmpty()){
            if(forContent){
                val paths = mutableListOf<String>()
                obtainResult.forEach{
                   // A Uri whose path can't be resolved becomes an empty string, so the uploaded
                   // list stays the same length as the selection.
                   paths.add(it.resolveRealPath(this)?:"")
                }
                mPresenter.uploadImages(paths)
                return
            }
            // Slots are filled as iv_sl_img2, iv_sl_img3, then iv_sl_img1 (the add button)
            when(listMap.size){
                // With no covers yet, results fill iv_sl_img2, iv_sl_img3, then iv_sl_img1, and
                // any results past the third are dropped. An unresolved path is stored as "" and
                // its slot is shown with no image loaded.
                0 -> {
                    obtainResult.getOrNull(0)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img2] = path ?: ""
                        ivImg2.visible()
                        path?.loadGlideUrl(ivImg2, R.color.loading_color)
                    }

                    obtainResult.getOrNull(1)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img3] = path ?: ""
                        ivImg3.visible()
                        path?.loadGlideUrl(ivImg3, R.color.loading_color)
                    }
                    obtainResult.getOrNull(2)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img1] = path ?: ""
                        path?.loadGlideUrl(ivImg1, R.color.loading_color)
                    }
                }
                1 -> {
                    // With one cover stored, the first result fills whichever of iv_sl_img2 or
                    // iv_sl_img3 was hidden by a delete. Example: deleting img2 from {img2:a,
                    // img3:b} leaves {img3:b} with img2 hidden, so the new image goes into img2.
                    if (ivImg2.visibility == View.GONE) {
                        obtainResult.getOrNull(0)?.let {
                            val path = it.resolveRealPath(this)
                            listMap[R.id.iv_sl_img2] = path ?: ""
                            ivImg2.visible()
                            path?.loadGlideUrl(ivImg2, R.color.loading_color)
                        }
                    }else{
                        obtainResult.getOrNull(0)?.let {
                            val path = it.resolveRealPath(this)
                            listMap[R.id.iv_sl_img3] = path ?: ""
                            ivImg3.visible()
                            path?.loadGlideUrl(ivImg3, R.color.loading_color)
                        }
                    }
                    // The second result in this case becomes the third cover, in iv_sl_img1.
                    obtainResult.getOrNull(1)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img1] = path ?: ""
                        path?.loadGlideUrl(ivImg1, R.color.loading_color)
                    }
                }
                else -> {
                    // With two or more covers stored, only the first result is used, and it goes
                    // into iv_sl_img1.
                    obtainResult.getOrNull(0)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img1] = path ?: ""
                        path?.loadGlideUrl(ivImg1, R.color.loading_color)
                    }
                }
            }
        }
    }
}
