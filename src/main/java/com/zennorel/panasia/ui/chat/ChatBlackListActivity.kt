/*
 * Shows the chat black list and lets the user lift a block. Loading runs through the refresh
 * layout: opening the screen or removing a user calls autoRefresh, whose refresh listener asks the
 * presenter for the list. The presenter answers through showBlackList or onLoadFailed, and both
 * end the refresh animation. Removing a user goes through a confirmation dialog and then the
 * presenter's removeBlack, and onBlackRemoved starts a fresh load instead of editing the adapter
 * in place.
 */
package com.zennorel.panasia.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.chat.adapter.ChatBlackListAdapter
import com.zennorel.panasia.ui.chat.contract.ChatBlackListContract
import com.zennorel.panasia.ui.chat.contract.ChatBlackListImpl
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import com.eldatro.imsdk.bean.LMBlackUserBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ChatBlackListActivity : BaseMvpActivity<ChatBlackListContract.View, ChatBlackListContract.Presenter>(), ChatBlackListContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatBlackListActivity::class.java))
        }
    }

    /**
     * The presenter is created here and handed to the base class through mPresenter, so both names
     * refer to the same object.
     */
    protected var presenter: ChatBlackListContract.Presenter = ChatBlackListImpl()

    val mRefreshLayout: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
    }
    val mRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }
    val mAdapter: ChatBlackListAdapter by lazy {
        ChatBlackListAdapter()
    }

    override var mPresenter: ChatBlackListContract.Presenter
        get() = presenter
        set(value) {
            this.presenter = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadData()
    }

    private fun initView() {
        mRecyclerView.applySimpleLinearLayout(this)
        mRecyclerView.adapter = mAdapter

        // This is the only place loadBlackList is called, so every autoRefresh call in this class
        // ends up here.
        mRefreshLayout.setOnRefreshListener { presenter.loadBlackList() }

        // Only taps on the unfreeze view in a row react, and when getItem returns null no dialog
        // is shown.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_unfreeze) {
                val item = mAdapter.getItem(position)
                item?.let {
                    // Ask for confirmation before removing the user from the black list
                    buildAlertContext {
                        setTitle(
                            getString(
                                R.string.shield_cancel_private_chat,
                                item.displayName
                            )
                        )
                        setNegativeButton(getStringRes(R.string.common_cancel, getContext())) {
                            dismiss()
                        }
                        setPositiveButton(getStringRes(R.string.common_confirm, getContext())) {
                            // The adapter is not changed here; the row stays until onBlackRemoved
                            // triggers a reload.
                            presenter.removeBlack(item.chat_id)
                        }
                        show()
                    }
                }
            }
        }
    }

    private fun loadData() {
        mRefreshLayout.autoRefresh()
    }

    override fun showBlackList(list: List<LMBlackUserBean>?) {
        // A delay of 0 ends the refresh indicator at once.
        mRefreshLayout.finishRefresh(0)
        mAdapter.setNewData(list)
    }

    override fun onLoadFailed() {
        mRefreshLayout.finishRefresh(0)
    }

    override fun onBlackRemoved() {
        // Reloads the whole list so the removed user disappears.
        mRefreshLayout.autoRefresh()
    }

    override fun showHeadImgs(list: List<HeadImgBean>?) {
        // Only redraws the rows from the adapter's current data.
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_chat_black_list
    }
}
