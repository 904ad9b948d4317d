/*
 * A base MVP fragment that adds a loading dialog, an empty-state view, camera capture and a local
 * media picker on top of BaseMvpFragment. When the class carries a LayoutRes annotation with
 * attachToParent true, onCreateView wraps the normal content inside a lazily inflated empty
 * layout, and onDestroyView takes it out again. Otherwise, showing and hiding the empty view works
 * on an empty_view that is a direct child of the activity's content root. checkEmpty connects data
 * to that view by showing it for an empty collection or map. Camera and picker calls run only
 * after the runtime permission request succeeds.
 */
package com.zennorel.panasia.base.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.glide.engine.GlideEngine
import com.zennorel.panasia.R
import com.zennorel.panasia.view.LoadingDialog
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

open class PanasiaBaseMvpFragment<V : BaseMvpView,T : BaseMvpPresenter<in V>> : BaseMvpFragment<V,T>() {

    /**
     * This is built on first use and needs the fragment to be attached, because it is created from
     * activity!!. The first call to loading(), unloading() or onDestroy() creates it.
     */
    val mLoadDialog: LoadingDialog by lazy {
        LoadingDialog(activity!!)
    }

    /**
     * The annotation is read from the class that getAnnotationClassName() returns. A missing
     * annotation gives null, and every attachToParent check then treats the fragment as unwrapped.
     */
    val layoutRes: LayoutRes? by lazy {
        getAnnotationClassName().getAnnotation(LayoutRes::class.java)
    }
    val emptyLayout by lazy {
        //获取缺省布局的根布局
        View.inflate(activity,R.layout.fragment_empty_layout,null) as ViewGroup
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The content goes in at index 0, ahead of the empty layout's own children. onDestroyView
        // depends on that index when it removes the content.
        if (layoutRes?.attachToParent == true) {
            val contentView = super.onCreateView(inflater, container, savedInstanceState)
            //再把内容布局往里面塞
            emptyLayout.addView(contentView, 0)
            emptyLayout.findViewById<View>(R.id.empty_view).apply {
                // The Boolean that onEmptyClick returns is ignored here, so subclasses override it
                // only for its side effects.
                setOnClickListener { onEmptyClick() }
            }
            // emptyLayout is lazy and built once per fragment instance; the content view added
            // here is taken out again in onDestroyView.
            return emptyLayout
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun loading(hint : String) {
        mLoadDialog.setMessage(hint)
        mLoadDialog.show()
    }

    override fun unloading() {
        if (mLoadDialog.isShowing) {
            mLoadDialog.dismiss()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        mLoadDialog.dismiss()
    }
    /**
     * 显示缺省布局
     */
    open fun showEmptyLayout() {
        // Wrapped fragments toggle the empty_view inside their own emptyLayout. Unwrapped ones
        // search the activity, and if no match is found, nothing happens.
        if (layoutRes?.attachToParent == true) {
            emptyLayout.findViewById<View>(R.id.empty_view).show()
        } else {
            findEmptyLayout()?.let {
                it.show()
            }
        }
    }

    open fun hideEmptyLayout() {
        if (layoutRes?.attachToParent == true) {
            emptyLayout.findViewById<View>(R.id.empty_view).hide()
        } else {
            findEmptyLayout()?.let {
                it.hide()
            }
        }
    }

    private fun findEmptyLayout(): View? {
        // Only direct children of the content root are checked, and the last child whose id
        // matches wins. The result is null when the fragment has no activity.
        activity?.run { findViewById<ViewGroup>(android.R.id.content)!! }?.apply {
            var emptyLayout:View? = null
            (0 until childCount).forEach {
                getChildAt(it).let {child->
                    if (child.id == R.id.empty_view) {
                        emptyLayout = child
                    }
                }
            }
            return emptyLayout
        }
        return null
    }
    /**
     * 点击了缺省布局
     */
    open fun onEmptyClick() = false

    /**
     * 检测列表是否为空，
     * [true] 展示缺省布局，空实现
     * [false] 隐藏缺省布局，执行[function]
     */
    fun checkEmpty(list : Collection<*>, function : (()->Unit)? = null){
        // For example, an empty list shows the empty view and skips function. A list of three
        // items hides the view and then runs function.
        if (list.isEmpty()) showEmptyLayout() else {
            hideEmptyLayout()
            function?.invoke()
        }
    }
    /**
     * 检测list方法的map类型
     */
    fun checkEmpty(list : Map<*,*>, function : (()->Unit)? = null){
        if (list.isEmpty()) showEmptyLayout() else {
            hideEmptyLayout()
            function?.invoke()
        }
    }
    override fun takePhoto() {
        // The camera and write-storage permissions are requested together. If either is denied, a
        // short toast appears and photoHelper is never called.
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onGranted {
                photoHelper.takePhoto(BaseMvpActivity.REQUEST_CODE_TAKE)
            }
            .onDenied {
                ToastUtils.showShort(R.string.need_permission)

            }
            .start()
    }

    override fun openLocalPics(maxCount : Int, countable: Boolean, showGif: Boolean, allTypes: Boolean, captureEnabled: Boolean) {
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted {
                    // The picker result comes back with request code REQUEST_CODE_CHOOSE. showGif
                    // is passed straight to showSingleMediaType. If permission is denied, nothing
                    // happens at all.
                    Matisse.from(this)
                            .choose(if (allTypes) MimeType.ofAll() else MimeType.ofImage(), false)
                            .countable(countable)
                            .maxSelectable(maxCount)
                            .showSingleMediaType(showGif)
                            .capture(captureEnabled)
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(GlideEngine())
                            .forResult(BaseMvpActivity.REQUEST_CODE_CHOOSE)
                }.onDenied {
                }.start()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        if (layoutRes?.attachToParent == true) {
            // This removes the content view added at index 0 in onCreateView, so the same
            // emptyLayout can take a fresh content view if the view is created again.
            emptyLayout.removeViewAt(0)
        }
    }
}
