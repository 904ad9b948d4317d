/*
 * Builds a bottom-styled action sheet for a news detail screen, with collect, lost interest,
 * complain, email, copy link, share and font buttons and a horizontal row of third-party share
 * targets. Each tap becomes a call on the caller's OnSettingListener, which does the actual work,
 * and the sheet then closes. The share row is built once from a string array and two parallel
 * lists, and its type-32 item is removed whenever the sheet is shown. Font changes come through a
 * lazily created FontSettingDialog or this sheet's own seek bar callbacks, and both save under
 * "sp_web_text_size".
 */
package com.zennorel.panasia.ui.city.widget

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.core.commonext.visible
import com.zennorel.core.commonext.visibleOrGone
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.setTopDrawableRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.news.adapter.ShareAdapter
import com.zennorel.panasia.ui.news.model.ShareModel
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

class NewsSettingDialog(var activity: BaseMvpActivity<*, *>,
                        /**
                         * 监听者
                         */
                        var listener: OnSettingListener,
                        fontFlag: Boolean = false,
                        showLostInterest: Boolean = true,
                        showCollect: Boolean = true) : Dialog(activity), View.OnClickListener, SeekBar.OnSeekBarChangeListener, BaseQuickAdapter.OnItemClickListener {

    /***
     * 字体改变列表
     */
    private val fontSettingDialog: FontSettingDialog by lazy {
        // Built on the first tap of the font button; fontFlag becomes its showSetting argument,
        // and the same listener receives its font changes.
        FontSettingDialog(activity, fontFlag, listener)
    }

    /**
     * Sets how many share items exist. Each index is also read from iconResIds and shareTypes, so
     * this array may hold at most ten entries, in matching order.
     */
    private val shapeNames: List<String> = getStringArray2(R.array.shape_list).toList()
    private val iconResIds = listOf(R.drawable.share_wechat, R.drawable.share_circle_of_friends, R.drawable.share_qqv2,
            R.drawable.share_facebookv2, R.drawable.share_twitterv2, R.drawable.share_linev2, R.drawable.share_telegramv2,
            R.drawable.system_sharing, R.drawable.copy_link, R.drawable.share_for_circle)
    /**
     * Type codes passed to onThirdShape, matched by index to the names and icons above.
     */
    private val shareTypes = listOf(21, 20, 19,
            18, 17, 24, 22,
            25, 23, 32)
    private val shareAdapter: ShareAdapter by lazy {
        ShareAdapter()
    }
    //底部数据model
    private val shareModels = mutableListOf<ShareModel>()
    //点击收藏
    val collectView: TextView
    private val shareList: RecyclerView

    var fontSize: Int = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_news_detail_setting, null)
        setContentView(contentView)
        buttomStyle()

        collectView = contentView.findViewById(R.id.tv_collect)
        shareList = contentView.findViewById(R.id.rl_list)

        //底部分享
        shareList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        shareList.adapter = shareAdapter
        // Example: the third name becomes ShareModel(name, R.drawable.share_qqv2, 19).
        shapeNames.forEachIndexed { index, s ->
            shareModels.add(ShareModel(s, iconResIds[index], shareTypes[index]))
        }
        // The cast lets the list serve as the adapter's untyped data; onItemClick casts items back
        // to ShareModel.
        shareAdapter.setNewData(shareModels as MutableList<Any>)
        shareAdapter.onItemClickListener = this

        contentView.findViewById<View>(R.id.tv_share_email).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_complain).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_copy_url).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_share).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_setting_font).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        // When showCollect is false the collect button is hidden and gets no click handler; the
        // lost-interest button is made visible and clickable only when showLostInterest is true.
        collectView.visibleOrGone(showCollect)
        if (showCollect) {
            collectView.setOnClickListener(this)
        }
        if (showLostInterest) {
            contentView.findViewById<View>(R.id.tv_lost_interest).let {
                it.visible()
                it.setOnClickListener(this)
            }
        }
    }

    //选中的分享实体类
    private var selectedShare: ShareModel? = null

    /**
     * Declared after the init block, so it is assigned only after init has run and must not be
     * used from there; it goes to the listener with every third-party share request.
     */
    private val authListener = object : com.umeng.socialize.UMAuthListener {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        override fun onStart(platform: SHARE_MEDIA) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // On successful authorization, the remembered share type is sent to the listener again
            // along with this same auth listener.
            listener.onThirdShape(selectedShare?.type, this)
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Indexes the adapter's current data, so position refers to the row after any type-32
        // removal.
        selectedShare = shareAdapter.data[position] as ShareModel
        listener.onThirdShape(selectedShare?.type, authListener) //底部分享回调
        dismiss()
    }

    /**
     * data 为1时移除类型为32的分享项，然后显示弹窗
     */
    fun removeCopyLink(data: Int) {
        // With data equal to 1, the type-32 item is removed before showing; any other value goes
        // straight to show(), which also removes it.
        if (data == 1) {
            val filter = shareModels.filter {
                it.type == 32
            }
            if (filter.isNotEmpty()) {
                shareAdapter.data.remove(filter[0])
                shareAdapter.notifyDataSetChanged()
            }
        }
        show()
    }

    /**
     * 显示前移除类型为32的分享项
     */
    override fun show() {
        // Runs on every show: the first shareModels entry of type 32 is removed from the adapter
        // data and the row is refreshed; if none matches, the row is unchanged.
        val filter = shareModels.filter {
            it.type == 32
        }
        if (filter.isNotEmpty()) {
            shareAdapter.data.remove(filter[0])
            shareAdapter.notifyDataSetChanged()
        }
        super.show()
    }


    override fun onClick(v: View) {
        // Whichever branch runs, the dismiss() below closes the sheet afterwards; the font button
        // therefore opens the font dialog and closes this one.
        when (v.id) {
            //取消
            R.id.tv_cancel -> dismiss()
            //取消收藏/收藏
            R.id.tv_collect -> {
                // Acts only when requireLogin() returns true. The button's selected state decides
                // between collecting and cancelling, and updateCollectState then flips that state.
                if (PanasiaApplication.instance.requireLogin()) {
                    if (!collectView.isSelected) {
                        listener.onNewsCollect()
                        updateCollectState(1)
                    } else {
                        listener.onNewsCancelCollect()
                        updateCollectState(0)
                    }
                }
            }
            //分享邮件
            R.id.tv_share_email -> listener.onNewsEmail()
            //不感兴趣
            R.id.tv_lost_interest -> listener.onNewsLostInterest()
            //举报
            R.id.tv_complain -> {
                if (PanasiaApplication.instance.requireLogin()) {
                    listener.onNewsComplain()
                    dismiss()
                }
            }
            //复制链接
            R.id.tv_copy_url -> {
                listener.onCopyUrl()
                ToastUtils.showShort(R.string.copied_to_the_clipboard)
            }
            R.id.tv_share -> {
                listener.onShape()
            }

            //显示字体改变列表
            R.id.tv_setting_font -> {
                fontSettingDialog.show()
            }
        }
        dismiss()
    }

    /**
     * 修改收藏的状态图标
     */
    fun updateCollectState(collectStatus: Int) {
        // A value of 0 shows the collect icon and text and clears selected. Any other value shows
        // the cancel-collect state and sets selected, which the next tap reads to choose the
        // opposite action.
        if (collectStatus == 0) {
            collectView.setTopDrawableRes(R.drawable.detail_more_collect)
            collectView.isSelected = false
            collectView.text = getStringRes(R.string.collect)
        } else {
            collectView.setTopDrawableRes(R.drawable.detail_more_uncollect)
            collectView.isSelected = true
            collectView.text = getStringRes(R.string.cancel_collect)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Example: progress 0 is reported and saved as position 1, and progress 4 as 5.
        val position = progress + 1
        listener.onFontChange(position)
        SPUtils.getInstance().put("sp_web_text_size", position)
    }

    fun setFontPosition(c: Int) {
        fontSize = c
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }


    /**
     * Callbacks that this sheet and FontSettingDialog use to hand each action back to the screen
     * that opened them.
     */
    interface OnSettingListener {
        fun onFontChange(position: Int)

        fun onNewsCollect()

        fun onNewsCancelCollect()

        fun onNewsLostInterest()

        fun onNewsComplain()

        fun onNewsEmail()
        /**
         * 复制链接
         */
        fun onCopyUrl()

        /**
         * 底部分享
         */
        fun onShape()

        /**
         * 第三方分享
         */
        fun onThirdShape(type: Int?, listener: UMAuthListener)
    }

}
