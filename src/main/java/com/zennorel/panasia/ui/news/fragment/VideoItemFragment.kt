/*
 * Shows a video news list on top of BaseNewsItemFragment and handles the per-item settings dialog.
 * newInstance stores the channel, longitude and latitude as arguments, and listUrl and sortType
 * read them back. Tapping an item's settings view records that item's position in
 * NewsSettingDialog. Each dialog callback (collect, cancel, complain, copy, share, email, lost
 * interest) then works on the adapter item at settingDialog.fontSize. Collect results and
 * NewsCollectEvent broadcasts update the collect flag. The fragment registers on EventBusCompat in
 * onViewCreated and unregisters in onDestroy.
 */
package com.zennorel.panasia.ui.news.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.event.NewsCollectEvent
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.socialize.UMAuthListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoItemFragment : BaseNewsItemFragment(), NewsSettingDialog.OnSettingListener,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun onFontChange(fontSize: Int) {

    }

    override fun onThirdShape(platform: Int?, listener: UMAuthListener) {

    }

    override fun getTaskStatusFail() {

    }

    /**
     * Replaces the bean at the position and redraws only that row, not the whole list.
     */
    override fun onNewsItemUpdated(position: Int, newsListBean: NewsListBean) {
        mAdapter.getData().set(position, newsListBean)
        LogUtils.d("redwall_Glide", "newsId:" + newsListBean.newsId + "---->>>>>>>>>>getRefreshImage:"+newsListBean.style_num)
        mAdapter.notifyItemChanged(position)
    }

    override val moduleType: String
        get() = "module_type_video"

    /**
     * Built on the first settings tap. It casts the host activity to BaseMvpActivity, so any other
     * host type throws ClassCastException at that moment.
     */
    val settingDialog: NewsSettingDialog by lazy {
        NewsSettingDialog(
            activity as BaseMvpActivity<*, *>,
            this@VideoItemFragment,
            false
        )
    }

    // longitude passed in through newInstance
    override val listUrl: String
        get() = arguments?.getString(LNG_TAG, "") ?: ""

    // latitude passed in through newInstance
    override val sortType: String
        get() = arguments?.getString(LAT_TAG, "") ?: ""

    companion object {
        const val LNG_TAG = "lng_tag"
        const val LAT_TAG = "lat_tag"

        /**
         * The channel goes under Global.KEY_CHANNEL and the coordinates under LNG_TAG and LAT_TAG.
         * The getters above fall back to "" when an argument is missing.
         */
        fun newInstance(channelListBean: ChannelListBean, lng: String, lat: String): BaseNewsItemFragment {
            val fragment = VideoItemFragment()
            val bundle = Bundle()
            bundle.putParcelable(Global.KEY_CHANNEL, channelListBean)
            bundle.putString(LAT_TAG, lat)
            bundle.putString(LNG_TAG, lng)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    fun initListeners() {
        // Registering here pairs with the unregister in onDestroy. Events reach
        // onCollectCancelEvent only between these two calls.
        mAdapter.setOnItemChildClickListener(this@VideoItemFragment)
        EventBusCompat.register(this@VideoItemFragment)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.rl_news_setting -> {
                // Stores the tapped position, which later callbacks read back as fontSize. The
                // dialog then shows that item's current collect state before it opens.
                settingDialog.setFontPosition(position)
                settingDialog.updateCollectState((this@VideoItemFragment.mAdapter.getItem(position) as NewsListBean).collect)
                settingDialog.show()
            }
            else -> {
            }
        }
    }

    override fun onNewsCollect() {
        // The flag is set locally before the request, and the position is passed along with the
        // item. If there is no item at that position, the ?.apply block does nothing.
        mAdapter.getItem(settingDialog.fontSize)?.apply {
            collect = 1
            presenter.collectNews(this, CollectType.NEWS, settingDialog.fontSize)
        }
    }

    override fun onNewsCancelCollect() {
        mAdapter.getItem(settingDialog.fontSize)?.apply {
            collect = 0
            presenter.cancelCollectNews(this, CollectType.NEWS, settingDialog.fontSize)
        }
    }

    override fun onNewsComplain() {
        mAdapter.getItem(settingDialog.fontSize).apply {
            this?.newsId?.let {
                NewsComplaintActivity.start(
                    activity!!,
                    it, ComplaintType.NEWS
                )
            }
        }
    }

    override fun onCopyUrl() {
        mAdapter.getItem(settingDialog.fontSize).apply {
            // copy_url may be null, and ClipData is only called when it is not.
            this?.copy_url.apply {
                this?.ClipData()
            }
        }
    }

    override fun onShape() {
        mAdapter.getItem(settingDialog.fontSize).apply {
            // Shares a single string made of the URL, a "#" and the title.
            this?.let {
                (it.copy_url + "#" + it.title).systemShare(context)
            }
        }
    }

    override fun onNewsEmail() {
        mAdapter.getItem(settingDialog.fontSize).apply {
            this?.let {
                // The subject is the title and the body is copy_url. A chooser with a resource
                // title lets the user pick the app.
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "plain/text"
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, it.title)
                emailIntent.putExtra(Intent.EXTRA_TEXT, it.copy_url)
                startActivity(
                    Intent.createChooser(
                        emailIntent,
                        getString4(R.string.send_email_hint)
                    )
                )
            }
        }
    }

    override fun onNewsLostInterest() {
        settingDialog.dismiss()
        // The !! throws if there is no item at the stored position. Removing the row must come
        // last, because the report and delete() both read the item at fontSize, and after removal
        // that index points to the next item.
        this@VideoItemFragment.mAdapter.getItem(settingDialog.fontSize)!!.newsId?.let {
            presenter.searchNews(it, null, null, null)
        }
        this@VideoItemFragment.mAdapter.getItem(settingDialog.fontSize).apply {
            this?.delete()
        }
        this@VideoItemFragment.mAdapter.remove(settingDialog.fontSize)
    }

    fun onCancelCollectSuccess(position: Int) {
        val newListBean: NewsListBean? = mAdapter.getItem(position)
        if (newListBean != null) {
            newListBean.collect = 0
            // The dialog is refreshed only if it still points at this position. For example, a
            // result for position 4 while the dialog holds 2 changes only the bean.
            if (settingDialog.fontSize == position) {
                settingDialog.updateCollectState(newListBean.collect)
            }
        }
    }

    fun onCollectSuccess(position: Int) {
        val newListBean: NewsListBean? = mAdapter.getItem(position)
        if (newListBean != null) {
            newListBean.collect = 1
            if (settingDialog.fontSize == position) {
                settingDialog.updateCollectState(newListBean.collect)
            }
        }
    }

    /**
     * EventBus BACKGROUND mode runs this off the main thread when the event is posted from the
     * main thread. It clears collect on every item whose newsId matches news_id.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onCollectCancelEvent(newsEvent: NewsCollectEvent) {
        mAdapter.data.apply {
            forEach {
                if (it.newsId == newsEvent.news_id) {
                    it.collect = 0
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initListeners.
        EventBusCompat.unregister(this)
    }
}
