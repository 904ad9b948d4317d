/*
 * Builds a RecyclerView driven by a vlayout VirtualLayoutManager and DelegateAdapter when the
 * activity is created, unless a subclass returns false from shouldUseVLayout. initRecyclerView
 * connects the manager, a view pool and the delegate, then calls refreshAdapters, which rebuilds
 * the sub adapter list that subclasses fill in onAddAdapters. Subclasses can call refreshAdapters
 * again later to replace the whole set of sections.
 */
package com.zennorel.business.mvp

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.R
import java.util.LinkedList

abstract class BaseVLayoutActivity<V : BaseMvpView, T : BaseMvpPresenter<in V>> : BaseMvpActivity<V, T>() {
    protected var delegateAdapter: DelegateAdapter? = null
    protected val vLayoutManager: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    /**
     * Looked up on first use, so it must not be read before a layout containing recycler_view has
     * been set.
     */
    protected val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    protected val recycledViewPool = RecyclerView.RecycledViewPool()
    protected val adapterList = LinkedList<DelegateAdapter.Adapter<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldUseVLayout()) {
            initRecyclerView()
        }
    }

    protected open fun initRecyclerView() {
        mRecyclerView.layoutManager = vLayoutManager
        mRecyclerView.setRecycledViewPool(recycledViewPool)
        // Lets the pool keep up to 20 recycled views of item view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vLayoutManager, false)
        mRecyclerView.adapter = delegateAdapter
        refreshAdapters()
    }

    // Empties the sub adapter list, lets subclasses fill it and hands it to the delegate adapter
    protected open fun refreshAdapters() {
        adapterList.clear()
        delegateAdapter?.clear()
        onAddAdapters()
        delegateAdapter?.setAdapters(adapterList)
        delegateAdapter?.notifyDataSetChanged()
    }

    protected open fun shouldUseVLayout(): Boolean {
        return true
    }

    protected open fun onAddAdapters() {
    }
}
