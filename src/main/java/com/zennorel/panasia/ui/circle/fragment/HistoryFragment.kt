/*
 * Shows a module's search history as a list and keeps it in step with a presenter.
 * onActivityCreated reads the module id from the arguments, wires the adapter and asks the
 * presenter for the history. Presenter callbacks then replace, clear or remove rows, and a
 * clear-all footer is shown only while rows exist. Search events from the event bus are saved
 * through the presenter, and tapping a row hands it to an optional listener. The event bus
 * registration made in onActivityCreated is undone in onDestroy.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.adapter.HistoryAdapter
import com.zennorel.panasia.ui.circle.contract.CircleHistoryContract
import com.zennorel.panasia.ui.circle.contract.CircleHistoryImpl
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.event.SearchEvent
import com.zennorel.panasia.ui.circle.model.HistoryModel
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(value = R.layout.fragment_base_list)
@Presenter(value = CircleHistoryImpl::class)
class HistoryFragment : BaseMvpFragment<CircleHistoryContract.View, CircleHistoryContract.Presenter>(),
    CircleHistoryContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Looked up again on every access, so it can only be used while the fragment's view exists.
     */
    private val recyclerview get() = view?.findViewById<View>(R.id.recyclerview) as RecyclerView
    private lateinit var mHistoryAdapter: HistoryAdapter
    private var moduleId: Int = 0
    private var mOnItemHistoryListener: OnItemHistoryListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusCompat.register(this)
        // Keeps the default of 0 when there are no arguments or the key is absent.
        moduleId = arguments?.getInt(MODULE_ID_KEY, moduleId) ?: moduleId
        mHistoryAdapter = HistoryAdapter()
        mHistoryAdapter.setOnItemChildClickListener(this)
        mHistoryAdapter.onItemClickListener = this
        recyclerview.applySimpleLinearLayout(activity!!)
        recyclerview.adapter = mHistoryAdapter
        mPresenter.getHistory(moduleId)
    }

    override fun saveSearchSuccess(searchHistory: HistoryModel) {
    }

    override fun getHistorySuccess(list: List<HistoryModel>) {
        if (list.isNotEmpty()) {
            // A footer is inflated on every non-empty load but added only when none exists, so
            // repeated reloads never stack footers.
            val view = LayoutInflater.from(activity!!).inflate(R.layout.item_history_footer, null)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The footer clears every entry for this module, not just one row.
                    mPresenter.cleanSearchHistory(moduleId)
                }

            })
            if (mHistoryAdapter.footerLayoutCount == 0) {
                mHistoryAdapter.addFooterView(view)
            }
        }
        mHistoryAdapter.replaceData(list)
    }

    override fun cleanSearchHistorySuccess(list: List<HistoryModel>, pos: Int) {
        // A pos of -1 means the whole list was cleared; any other value is the single row to
        // remove.
        if (pos == -1) {
            mHistoryAdapter.data.clear()
            mHistoryAdapter.notifyDataSetChanged()
        } else {
            mHistoryAdapter.remove(pos)
        }
        // After the last row goes, the footer is dropped; getHistorySuccess adds a new one once
        // rows come back.
        updateUI()
    }

    private fun updateUI() {
        when {
            mHistoryAdapter.data.isEmpty() -> mHistoryAdapter.removeAllFooterView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSearch(event: SearchEvent) {
        // Blank searches are ignored, so no empty entry is ever saved.
        if (event.searchText.isNotEmpty()) {
            val model = HistoryModel(moduleId)
            model.setSearchHistoryText(event.searchText)
            mPresenter.saveSearch(model)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusCompat.unregister(this)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val model = adapter.getItem(position) as HistoryModel
        // Deletes one entry by its text and list position, passing 0 as the first argument rather
        // than moduleId.
        mPresenter.cleanSearchHistory(0, model.getSearchHistoryText(), position)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The listener is notified only through onNetworkConnected's block, and nothing happens if
        // no listener was set.
        activity?.onNetworkConnected(block = {
            mOnItemHistoryListener?.onHistorySelected(adapter.getItem(position) as HistoryModel)
        })
    }


    /**
     * 設定回調函數
     */
    fun setOnItemHistoryListener(listener: OnItemHistoryListener) {
        this.mOnItemHistoryListener = listener
    }

    interface OnItemHistoryListener {
        fun onHistorySelected(history: HistoryModel)
    }

    /**
     * 顯示 history
     */
    fun reSearch() {
        // The guard skips reloading when the fragment is not attached, because the callbacks use
        // the adapter and activity.
        if (isAdded) {
            mPresenter.getHistory(moduleId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val MODULE_ID_KEY = "module_id_key"

        /**
         * The default of 0 matches the fallback moduleId used when the argument is missing.
         */
        fun newInstance(boardID: Int = 0): HistoryFragment {
            val fragment = HistoryFragment()
            val args = Bundle()
            args.putInt(MODULE_ID_KEY, boardID)
            fragment.arguments = args
            return fragment
        }
    }
}
