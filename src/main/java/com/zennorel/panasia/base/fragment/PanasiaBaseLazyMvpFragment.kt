/*
 * Adds an empty-state view and a loading dialog to the lazy MVP fragment base. When the LayoutRes
 * annotation sets attachToParent, the content view is inserted at index 0 of a shared empty layout
 * that becomes the fragment's root. Otherwise the empty view is looked up among the activity's
 * content children. checkEmpty toggles that view, and loading and unloading drive one lazily
 * created LoadingDialog.
 */
package com.zennorel.panasia.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseLazyMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.view.LoadingDialog

/**
 * MVP的fragment懒加载基类
 */
open class PanasiaBaseLazyMvpFragment<V : BaseMvpView, T : BaseMvpPresenter<in V>> : BaseLazyMvpFragment<V, T>() {
    /**
     * Created once per fragment instance and kept across view recreation, which is why
     * onDestroyView removes the content child.
     */
    val emptyLayout: ViewGroup by lazy {
        View.inflate(activity, R.layout.fragment_empty_layout, null) as ViewGroup
    }

    val layoutRes by lazy { getAnnotationClassName().getAnnotation(LayoutRes::class.java) }

    override fun onDestroyView() {
        super.onDestroyView()
        if (layoutRes?.attachToParent == true) {
            // Drops the content view added at index 0 so the next onCreateView can add a fresh one
            // to the same container.
            emptyLayout.removeViewAt(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutRes?.attachToParent == true) {
            emptyLayout.addView(super.onCreateView(inflater, container, savedInstanceState), 0)
            emptyLayout.findViewById<View>(R.id.empty_view).setOnClickListener { onEmptyClick() }
            return emptyLayout
        } else {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * The first use needs an attached activity, because activity!! throws otherwise.
     */
    val mLoadDialog by lazy { LoadingDialog(activity!!) }

    override fun loading(hint: String) {
        mLoadDialog.setMessage(hint)
        mLoadDialog.show()
    }

    override fun unloading() {
        mLoadDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoadDialog.dismiss()
    }

    open fun showEmptyLayout(){
        if (layoutRes?.attachToParent == true) {
            emptyLayout.findViewById<View>(R.id.empty_view).show()
        } else {
            findEmptyLayout()?.show()
        }
    }

    open fun hideEmptyLayout(){
        if (layoutRes?.attachToParent == true) {
            emptyLayout.findViewById<View>(R.id.empty_view).hide()
        } else {
            findEmptyLayout()?.hide()
        }
    }

    /**
     * Scans only direct children of the activity's content frame, and the last child with id
     * ll_empty wins. It returns null when the fragment is detached or no child matches.
     */
    private fun findEmptyLayout(): View? {
        var ll: View? = null
        if (null != activity) {
            val activityRoot = activity!!.findViewById<ViewGroup>(android.R.id.content)
            for (i in 0 until activityRoot.childCount) {
                val v = activityRoot.getChildAt(i)
                if (v.id == R.id.ll_empty) {
                    ll = v
                }
            }
        }
        if (null != ll) return ll
        return null
    }


    /**
     * An empty collection shows the empty view and skips function. Otherwise the view is hidden
     * and the optional callback runs.
     */
    fun checkEmpty(list: Collection<*>, function:(()->Unit)? = null){
        if (list.isEmpty()){
            showEmptyLayout()
        }else{
            hideEmptyLayout()
            function?.invoke()
        }
    }

    fun checkEmpty(list: Map<*, *>, function:(()->Unit)? = null){
        if (list.isEmpty()){
            showEmptyLayout()
        }else{
            hideEmptyLayout()
            function?.invoke()
        }
    }

    /**
     * Called by the empty view's click listener in the attached layout, where the returned flag is
     * ignored.
     */
    open fun onEmptyClick(): Boolean {
        return false
    }

}
