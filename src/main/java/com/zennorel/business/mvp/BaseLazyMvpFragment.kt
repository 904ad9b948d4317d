package com.zennorel.business.mvp

import android.os.Bundle
import android.view.View

/**
 * A fragment that loads its data only once it is first shown to the user (in a pager, when its
 * page is selected): lazyLoad runs once, after the view exists and the fragment is visible.
 * onFragmentVisibleChange reports every change of visibility after that.
 */
abstract class BaseLazyMvpFragment<V : BaseMvpView, T : BaseMvpPresenter<in V>> : BaseMvpFragment<V, T>() {
    private var viewReady = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
    }

    override fun onResume() {
        super.onResume()
        // Loads the page visible when it resumes, whose setUserVisibleHint came before its view
        // existed.
        if (userVisibleHint) tryLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint before the view exists reports no change; onResume takes over the load.
        if (!viewReady) return
        if (isVisibleToUser) tryLazyLoad()
        onFragmentVisibleChange(isVisibleToUser)
    }

    private fun tryLazyLoad() {
        if (viewReady && !isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewReady = false
        // Cleared with the view, so a recreated view loads again.
        isLoaded = false
    }

    /** Loads the fragment's data; runs once per view, when the fragment is first shown. */
    open fun lazyLoad() {
    }

    open fun onFragmentVisibleChange(isVisible: Boolean) {
    }
}
