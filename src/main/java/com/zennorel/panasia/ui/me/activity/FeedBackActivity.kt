/*
 * Collects a feedback text and up to maxImageCount picked images, then hands both to the
 * presenter. Picked Uris come back through accpetLocalPics into the grid adapter. checkImageCount
 * hides the camera and gallery buttons once the grid is full. Submitting checks the text, then
 * waits for network and login before calling mPresenter.feedBack. The presenter answers through
 * feedBackSucFinish, which closes the screen, or feedBackError. A toolbar menu item opens
 * FeedBackListActivity.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.setVisible
import com.zennorel.core.ext.addTextChangeListener
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.adapter.FeedbackGridAdapter
import com.zennorel.panasia.ui.me.contract.FeedBackContract
import com.zennorel.panasia.ui.me.contract.impl.FeedbackImpl
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_question_feedback.*

@LayoutRes(R.layout.activity_question_feedback)
@Presenter(FeedbackImpl::class)
class FeedBackActivity : PanasiaBaseMvpActivity<FeedBackContract.View, FeedBackContract.Presenter>(), FeedBackContract.View {

    companion object {
        /**
         * Also the grid span count, so all five images fit on one row.
         */
        const val maxImageCount = 5
        /**
         * The commit button is enabled at one character of untrimmed text. Whitespace-only input
         * enables it, but the click handler rejects it.
         */
        const val minReplyCount = 1

        fun start(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Holds the picked image Uris; its data list is what gets submitted.
    private val mAdapter by lazy { FeedbackGridAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        autoHideKeyBoard = true
    }

    private fun initView() {
        recycler_view.layoutManager = GridLayoutManager(this, maxImageCount)
        recycler_view.adapter = mAdapter
        toolbar_title?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    private fun initListener() {
        iv_camera.setOnClickListener {
            takePhoto()
        }
        iv_picture.setOnClickListener {
            // Asks only for the free slots: with 3 images shown, the picker is limited to 2.
            openLocalPics(maxImageCount - mAdapter.itemCount)
        }

        rb_commit.setOnClickListener {
            // validate

            val inputContent = et_input.text.toString().trim()
            if (inputContent.isEmpty()) {
                ToastUtils.showShort(R.string.please_enter_advice_content)
                return@setOnClickListener
            }

            // The 100-character limit counts the raw text, spaces included; for example, 98
            // letters plus 3 trailing spaces gives 101 and is rejected.
            val content = et_input.text.toString()
            if (100 < content.length) {
                ToastUtils.showShort(R.string.feedback_max_length)
                return@setOnClickListener
            }

            // The presenter call runs only once the network is connected and the user is logged
            // in.
            onNetworkConnected {
                PanasiaApplication.instance.requireLogin {
                    mPresenter.feedBack(content, mAdapter.data)
                }
            }
        }

        et_input.addTextChangeListener { s ->
            val length: Int = s.length
            // Re-evaluated on every text change, so clearing the field disables and greys the
            // button again.
            rb_commit.isEnabled = length >= minReplyCount
            if (rb_commit.isEnabled) {
                rb_commit.setColors(ContextCompat.getColor(this, R.color.colorPrimary), Color.WHITE)
            } else {
                rb_commit.setColors(ContextCompat.getColor(this, R.color.grey_view), Color.WHITE)
            }
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.delete_image) {
                // A tap on an item's delete_image removes that image. Re-checking the count brings
                // the add buttons back below the limit.
                mAdapter.remove(position)
                checkImageCount()
            }
        }
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, flag: Boolean) {
        // An empty selection leaves the grid and the buttons unchanged.
        if (!obtainResult.isEmpty()) {
            mAdapter.addData(obtainResult)
            checkImageCount()
        }
    }

    private fun checkImageCount() {
        val count = mAdapter.itemCount
        // Both buttons stay visible while the count is below 5 and are both hidden at 5.
        iv_camera.setVisible(count < maxImageCount)
        iv_picture.setVisible(count < maxImageCount)
    }

    override fun feedBackSucFinish(baseModel: ResultBean<Any>) {
        val msg = getString(R.string.feedback_success_hint)
        Toast.makeText(this@FeedBackActivity, msg, Toast.LENGTH_SHORT).show()
        finish()
    }


    override fun feedBackError(msg: String) {
        Toast.makeText(this@FeedBackActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 1 is the value matched in onOptionsItemSelected.
        menu?.add(0, 1, 0, getString(R.string.feedback_list_menu_hint))!!.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item maps to 0, which matches no branch; the selection still goes on to super.
        when (item?.itemId ?: 0) {
            1 -> {
                FeedBackListActivity.start(this)
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
