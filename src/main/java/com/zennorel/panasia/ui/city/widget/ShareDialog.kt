/*
 * Shows a dialog with a horizontal row of share targets and, when one is tapped, passes the link,
 * description, image and title to thirdShare with that target's type. The targets are built once
 * in init by pairing each title from a string array with the icon and type code at the same index.
 * The tapped entry is kept in selectItem so that authListener, which is handed to thirdShare, can
 * share again with the same type once authorization completes.
 */
package com.zennorel.panasia.ui.city.widget

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.ui.news.adapter.ShareAdapter
import com.zennorel.panasia.ui.news.model.ShareModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * trackBusiness is read only by authListener, which sends the business event with the title before
 * sharing again.
 */
class ShareDialog(
    context: BaseMvpActivity<*, *>,
    val url: String,
    val description: String = "",
    var imgUrl: String = "",
    var title: String = "",
    var shareId: String = "",
    var sourceId: Int = 1,
    var shareFlag: Boolean,
    trackBusiness: Boolean = false,
) :
    Dialog(context), BaseQuickAdapter.OnItemClickListener {

    var activity: BaseMvpActivity<*, *> = context
    /**
     * Set only by updateShareMode. It stays false when show is called directly, so the news event
     * is skipped.
     */
    private var isTracking = false
    /**
     * The last tapped entry. onItemClick sets it before calling thirdShare, so authListener's
     * onComplete can read it.
     */
    private var selectItem: ShareModel? = null

    private val mAdapter: ShareAdapter by lazy {
        ShareAdapter()
    }

    private val shareTitles: List<String> = getStringArray2(R.array.share_bottom_list).toList()
    private val shareIcons = listOf(
        R.drawable.share_wechat,
        R.drawable.share_circle_of_friends,
        R.drawable.share_qqv2,
        R.drawable.share_facebookv2,
        R.drawable.share_twitterv2,
        R.drawable.share_linev2,
        R.drawable.share_telegramv2,
        R.drawable.system_sharing,
        R.drawable.copy_link,
        R.drawable.share_for_circle,
    )

    /**
     * The type code for each target, matched by index with shareIcons. Each code is passed to
     * thirdShare as the share type.
     */
    private val shareTypeCodes = listOf(
        21, 20,
        19, 18,
        17,
        24, 22,
        25, 23,
        32
    )
    private val shareModels = mutableListOf<ShareModel>()

    private val recyclerView: RecyclerView
    private val cancelView: TextView

    private val authListener: UMAuthListener

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_third_share, null)
        setContentView(view)
        buttomStyle()
        recyclerView = view.findViewById(R.id.rv_list)
        cancelView = view.findViewById(R.id.tv_cancel)
        recyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mAdapter
        // The string array must not have more entries than the ten icons and codes, or this
        // indexing fails. Icons and codes past the array's length are ignored.
        shareTitles.forEachIndexed { index, t ->
            shareModels.add(ShareModel(t, shareIcons[index], shareTypeCodes[index]))
        }
        mAdapter.setNewData(shareModels as MutableList<Any>)
        mAdapter.setOnItemClickListener(this)

        cancelView.setOnClickListener {
            dismiss()
        }

        authListener = object : UMAuthListener {
            override fun onComplete(
                platform: SHARE_MEDIA,
                platformAction: Int,
                data: Map<String, String>,
            ) {
                selectItem?.let {
                    val shareType = it.type
                    if (trackBusiness && selectItem != null) {
                        sendAnalyticsEvent("B0205_Share_Business") {
                            putString("Business_Name", title)
                        }
                    }
                    // Shares again with the stored type, using this listener itself and
                    // reportEvent false. shareId, sourceId and shareFlag are not passed on this
                    // path.
                    thirdShare(
                        activity,
                        url,
                        description,
                        imgUrl,
                        title,
                        type = shareType,
                        listener = this,
                        reportEvent = false
                    )

                }
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {}
            override fun onStart(platform: SHARE_MEDIA) {}

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast holds because the adapter is given only ShareModel items.
        selectItem = mAdapter.data[position] as ShareModel
        selectItem?.let {
            val shareType = it.type
            if (isTracking) {
                sendAnalyticsEvent("E0105_Share_Panasialife_News") {
                    putString("Panasialife_Title", title)
                }
            }
            thirdShare(
                activity, url, description, imgUrl, title, shareId,
                sourceId.toString(), shareType, authListener,
                shareFlag
            )
            // Dismissed right after thirdShare returns, whatever the result; onCancel and onError do
            // nothing.
            dismiss()
        }
    }

    fun updateShareMode(mode: Int) {
        when (mode) {
            1 -> {
                isTracking = true
                // The entry is looked up in shareModels and removed from the adapter's data by
                // equality. Only the first match is removed.
                val circleShares = shareModels.filter {
                    it.type == 32
                }
                if (circleShares.isNotEmpty()) {
                    mAdapter.data.remove(circleShares[0])
                    mAdapter.notifyDataSetChanged()
                }
            }
            else -> isTracking = false
        }
        // show repeats the same removal, so the mode does not change which targets are listed. It
        // only sets isTracking.
        show()

    }

    // Entries of type 32 are taken out of the list before the dialog is shown
    override fun show() {
        val circleShares = shareModels.filter {
            it.type == 32
        }
        if (circleShares.isNotEmpty()) {
            mAdapter.data.remove(circleShares[0])
            mAdapter.notifyDataSetChanged()
        }
        super.show()
    }
}
