/*
 * Shows one recharge message, fetched by id, as either a recharge receipt or a prompt to bind a
 * mobile number. The caller starts the activity through start(), which puts the message id in the
 * intent. onCreate passes that id to the presenter. The presenter then calls back exactly one of
 * getRechargeMessageSuccess or getRechargeMessageFail. The success callback picks one of two
 * layouts by flipping the visibility of views that all live in the same screen.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.circle.contract.impl.RechargeMessageContract
import com.zennorel.panasia.ui.circle.contract.impl.RechargeMessageImpl
import com.zennorel.panasia.ui.circle.model.RechargeMessageBean
import com.zennorel.panasia.ui.login.activity.BindMobileActivity
import com.zennorel.panasia.ui.me.adapter.RechargeMessageAdapter
import com.zennorel.panasia.ui.me.event.UpdateSystemSingleMsgDataEvent
import com.zennorel.panasia.ui.news.ext.formatTime
import com.zennorel.panasia.ui.news.widget.PanasiaLifePreviewActivity
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * Hiding uses GONE rather than INVISIBLE, so hidden views take no space. Because of this, both
 * branches of the success callback can share a single layout file.
 */
private var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) { visibility = if (value) View.VISIBLE else View.GONE }

/**
 * The annotations name the layout resource and the presenter class for this screen. mPresenter is
 * used in onCreate without being set in this class.
 */
@LayoutRes(R.layout.activity_recharge_message)
@Presenter(RechargeMessageImpl::class)
class RechargeMessageActivity :
    PanasiaBaseMvpActivity<RechargeMessageContract.View, RechargeMessageContract.Presenter>(),
    RechargeMessageContract.View {
    /**
     * Each view is looked up lazily on first use. That first use comes after setContentView, once
     * the presenter has answered.
     */
    private val tvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val goBindMobile by lazy { findViewById<Button>(R.id.btn_go_bind_mobile) }
    private val bindPhoneImg by lazy { findViewById<ImageView>(R.id.iv_tip_bind_phone) }
    private val mRecycleView by lazy { findViewById<RecyclerView>(R.id.rv_img_list) }
    private val rechargeSuccessText by lazy { findViewById<TextView>(R.id.tv_recharge_certificate) }
    private val rechargeSuccessImg by lazy { findViewById<ImageView>(R.id.iv_tip_recharge_success) }
    private val rechargeSuccessTitle by lazy { findViewById<TextView>(R.id.tv_recharge_success_tip) }
    private val rechargeSuccessContent by lazy { findViewById<TextView>(R.id.tv_recharge_success_content) }
    private val rechargeSuccessList by lazy { findViewById<ListView>(R.id.lv_recharge_list) }
    private val finishBtn by lazy { findViewById<TextView>(R.id.tv_finish) }
    private val line by lazy { findViewById<View>(R.id.v_line_bottom) }
    private val vLine by lazy { findViewById<View>(R.id.v_line) }
    /**
     * Set only in the receipt branch. It holds the image grid adapter so that image taps can be
     * routed to the preview screen.
     */
    private var mAdapter: RechargeMessageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the extra is absent, and toString then turns that into
        // the text "null" instead of throwing.
        val messageId = intent.getStringExtra(RECHARGE_FORGET_ID).toString()
        mPresenter.loadRechargeMessage(messageId)
    }

    override fun getRechargeMessageSuccess(data: RechargeMessageBean) {
        val rechargeID = data.id.toString()
        // The event carrying the message id is posted before either branch runs, so it goes out
        // whatever layout is shown.
        postEvent(UpdateSystemSingleMsgDataEvent(rechargeID))
        when {
            // The receipt is shown only when both fields equal 1. Any other combination falls
            // through to the bind-phone prompt, including a bound phone with a status other than
            // 1.
            data.is_bind_phone == 1 && data.status == 1 -> {
                // A copy of the image URLs is kept so the preview click handler can pass the list
                // with indices that match the grid positions.
                val imgList: MutableList<String> = mutableListOf<String>().apply {
                    data.rec_img.forEach { imgStr ->
                        this.add(imgStr)
                    }
                }
                title = getString(R.string.recharge_success)
                goBindMobile.isVisible = false
                bindPhoneImg.isVisible = false
                tvContent.isVisible = false
                // The image grid and its caption appear together, and only when at least one image
                // URL is present.
                if (data.rec_img.isNullOrEmpty()) {
                    mRecycleView.isVisible = false
                    rechargeSuccessText.isVisible = false
                } else {
                    mRecycleView.isVisible = true
                    rechargeSuccessText.isVisible = true
                }
                rechargeSuccessImg.isVisible = true
                rechargeSuccessTitle.isVisible = true
                rechargeSuccessContent.isVisible = true
                rechargeSuccessList.isVisible = true
                vLine.isVisible = true
                line.isVisible = true
                finishBtn.show()
                rechargeSuccessContent.text = data.desc
                // The three row labels pair by index with tipContentList. Both lists must keep the
                // same length and order, since the loop below walks tipTextList's indices.
                val tipTextList = listOf("充值金额", "充值状态", "充值时间")
                val tipContentArray =
                    arrayOf(RECHARGE_TIP_TITLE, RECHARGE_TIP_DATA)
                // For example, with rec_money 50 the first row's value reads "$ 50". The third row
                // formats rec_time.
                val tipContentList = listOf(
                    "$ ${data.rec_money}",
                    if (data.status == 1) "已充值" else "未充值",
                    data.rec_time.formatTime()
                )
                val listItem = ArrayList<HashMap<String, Any>>()
                // SimpleAdapter binds each key in tipContentArray to the view id at the same
                // index. RECHARGE_TIP_TITLE fills tv_tip_text, and RECHARGE_TIP_DATA fills
                // tv_recharge_tip_content.
                val viewResource = intArrayOf(
                    R.id.tv_tip_text,
                    R.id.tv_recharge_tip_content
                )
                for (i in tipTextList.indices) {
                    // Each row is a map holding a label under RECHARGE_TIP_TITLE and a value under
                    // RECHARGE_TIP_DATA, which gives three rows in total.
                    val map = HashMap<String, Any>()
                    map[RECHARGE_TIP_TITLE] = tipTextList[i]
                    map[RECHARGE_TIP_DATA] = tipContentList[i]
                    listItem.add(map)
                }

                finishBtn.setOnClickListener { finish() }
                val simpleAdapter =
                    SimpleAdapter(
                        this,
                        listItem,
                        R.layout.item_recharge_detail,
                        tipContentArray,
                        viewResource
                    )
                rechargeSuccessList.adapter = simpleAdapter

                mAdapter = RechargeMessageAdapter(data.rec_img.toMutableList())
                // The images are laid out in a grid three columns wide.
                mRecycleView.layoutManager = GridLayoutManager(this, 3)
                mRecycleView.adapter = mAdapter
                mAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener() {
                    override fun onSimpleItemChildClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        position: Int
                    ) {
                        // The tapped position is used as the start index into imgList, so that the
                        // preview opens on the image that was tapped.
                        PanasiaLifePreviewActivity.startWithUrls(
                            this@RechargeMessageActivity,
                            ArrayList(imgList),
                            position
                        )
                    }
                })
            }

            else -> {
                // In this branch the receipt views are hidden and the message description is shown
                // in tvContent instead.
                title = getString(R.string.bing_phone_nofitication)
                goBindMobile.isVisible = true
                bindPhoneImg.isVisible = true
                tvContent.isVisible = true
                tvContent.text = data.desc
                mRecycleView.isVisible = false
                rechargeSuccessText.isVisible = false
                rechargeSuccessImg.isVisible = false
                rechargeSuccessTitle.isVisible = false
                rechargeSuccessContent.isVisible = false
                rechargeSuccessList.isVisible = false
                line.isVisible = false
                vLine.isVisible = false
                finishBtn.hide()
                goBindMobile.setOnClickListener {
                    // This branch also runs when the phone is already bound but the status is not
                    // 1. In that case the button shows a toast and does not open the bind screen.
                    if (data.is_bind_phone == 1) {
                        Toast.makeText(this, "您已绑定手机号，无需重复绑定", Toast.LENGTH_SHORT).show()
                    } else {
                        // The bind screen is opened and this activity is then closed, so going
                        // back does not return to this prompt.
                        BindMobileActivity.start(this, 5)
                        finish()
                    }
                }
            }
        }
    }

    override fun getRechargeMessageFail(tip: String) {
        // The presenter's message is shown as a toast and the screen closes, leaving no empty page
        // behind.
        ToastUtils.showShort(tip)
        finish()
    }

    companion object {
        /**
         * These two keys are used only as SimpleAdapter column keys. RECHARGE_FORGET_ID is the
         * intent extra key that start writes and onCreate reads.
         */
        const val RECHARGE_TIP_TITLE = "recharge_tip_title"
        const val RECHARGE_TIP_DATA = "recharge_tip_data"
        const val RECHARGE_FORGET_ID = "rechargeForgetId"
        fun start(context: Context, messageID: String = "") {
            val intent = Intent(context, RechargeMessageActivity::class.java)
            intent.putExtra(RECHARGE_FORGET_ID, messageID)
            context.startActivity(intent)
        }
    }
}
