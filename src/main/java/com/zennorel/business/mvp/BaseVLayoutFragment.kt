/*
 * Fragment version of the vlayout base: it sets up the RecyclerView in onActivityCreated, when the
 * fragment's view and host activity exist, and rebuilds the sub adapter list in refreshAdapters.
 * Subclasses add their sections in onPrepareAdapters, which receives the host activity.
 */
package com.zennorel.business.mvp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.R
import java.util.LinkedList

abstract class BaseVLayoutFragment<V : BaseMvpView, T : BaseMvpPresenter<in V>> : BaseLazyMvpFragment<V, T>() {
    protected var delegateAdapter: DelegateAdapter? = null
    protected val vLayoutManager: VirtualLayoutManager by lazy { VirtualLayoutManager(context) }
    /**
     * Looked up in the fragment's view on first read, so it may only be read once onCreateView has
     * returned a view that contains recycler_view; onActivityCreated is a point where that holds.
     */
    protected val mRecyclerView: RecyclerView by lazy { view?.findViewById<View>(R.id.recycler_view) as RecyclerView }
    protected val recycledViewPool = RecyclerView.RecycledViewPool()
    protected val adapterList = LinkedList<DelegateAdapter.Adapter<*>>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (shouldUseVLayout()) {
            initRecyclerView()
        }
    }

    protected open fun initRecyclerView() {
        mRecyclerView.layoutManager = vLayoutManager
        mRecyclerView.setRecycledViewPool(recycledViewPool)
        recycledViewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vLayoutManager, false)
        mRecyclerView.adapter = delegateAdapter
        refreshAdapters()
    }

    // Empties the sub adapter list, lets subclasses fill it and hands it to the delegate adapter
    protected open fun refreshAdapters() {
        adapterList.clear()
        delegateAdapter?.clear()
        // If the fragment has no activity, no subclass adapters are added and the delegate gets an
        // empty list.
        activity?.let {
            onPrepareAdapters(it)
        }
        delegateAdapter?.setAdapters(adapterList)
        delegateAdapter?.notifyDataSetChanged()
    }

    protected open fun shouldUseVLayout(): Boolean {
        return true
    }

    protected open fun onPrepareAdapters(activity: FragmentActivity) {
    }
}
