/*
 * A DialogFragment base class that attaches a presenter with itself as the view and gives
 * subclasses toasts, alert dialogs, a loading dialog, image capture or picking, and Rx helpers.
 * onAttach stores the context and onCreate attaches the presenter and builds the loading dialog.
 * onDestroy dismisses that dialog, detaches the presenter and disposes every subscription gathered
 * in the shared CompositeDisposable. Images flow from getImg to requestTakePhoto or openLocalPics,
 * back through onActivityResult, and on to onPicturesObtained. Looked-up views are cached until
 * onDestroyView.
 */
package com.zennorel.business.mvp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.zennorel.business.R
import com.zennorel.business.view.ChooseListDialog
import com.zennorel.business.view.LoadingDialog
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.ext.asCharSequence
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.glide.engine.GlideEngine
import com.zennorel.core.util.CapturePhotoHelper
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 支持MVP的DialogFragment
 */
abstract class BaseMvpDialogFragment<V : BaseMvpView, T : BaseMvpPresenter<in V>> : DialogFragment(), BaseMvpView {
    /**
     * The request code lives in the companion object, so every instance starts the Matisse picker
     * with the same code and matches it in onActivityResult.
     */
    companion object {
        private var pickRequestCode = 111
        fun getRequestCode(): Int {
            return pickRequestCode
        }

    }


    /** 是否对用户可见 */
    var isUserVisible = false
        set(value) {
            field = value
        }
    /** 数据是否加载完毕 */
    var dataLoaded = false
    /** 图片选择最大数量 */
    var maxCount: Int = Config.maxLength
        set(value) {
            field = value
        }

    /**
     * Set in onAttach and returned by getContext, so calling either before attachment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**  加载进度条窗口  */
    protected lateinit var mLoadingDialog: LoadingDialog

    /**
     * Created on the first findCachedView call and emptied in onDestroyView, so views from an old
     * view hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Collects the subscriptions from subscribeWithDispose and delayFunc, and all of them are
     * released together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    protected abstract fun setPresenter(presenter: T)
    /**
     * 图片选择完成回调
     * @param obtainResult 选择或拍摄得到的图片
     */
    protected open fun onPicturesObtained(obtainResult: List<Uri>, isOriginal: Boolean) {
    }

    /** 数据改变了之后继承应该使用这个方法来刷新 */
    open fun onDataChanged() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, so each subclass must itself implement V for the presenter to
        // receive a usable view.
        getPresenter().attachView(this as V)
        // requireActivity succeeds here because onCreate runs after onAttach.
        mLoadingDialog = LoadingDialog(requireActivity())
    }

    /**
     * Visibility is read back from userVisibleHint after the super call, and only the visible
     * branch triggers loading through onVisibleToUser.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isUserVisible = true
            onVisibleToUser()
        } else {
            isUserVisible = false
            onInvisibleToUser()
        }
    }

    /**
     * Lazy, so the image directory File is built on first use, and the same helper that starts the
     * capture also supplies getPhotoFile in onActivityResult.
     */
    protected val photoHelper: CapturePhotoHelper by lazy {
        CapturePhotoHelper(
            this@BaseMvpDialogFragment,
            File(
                Environment.getExternalStorageDirectory(),
                Config.savedImageDir
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK with the picker code yields Matisse's URI list and original flag. A
        // RESULT_OK with REQUEST_CODE_TAKE yields one URI for the captured file with isOriginal
        // false. Any other code or result is ignored.
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            val obtainResult = Matisse.obtainResult(data)
            val isOriginal = Matisse.isOriginal(data)
            onPicturesObtained(obtainResult, isOriginal)
        } else if (requestCode == BaseMvpActivity.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK) {
            onPicturesObtained(listOf(Uri.fromFile(photoHelper.getPhotoFile())), false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog is dismissed and the presenter detached before the subscriptions are
        // disposed, so later presenter callbacks have no view to reach.
        mLoadingDialog.dismiss()
        getPresenter().detachView()
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables.clear()
        }
    }

    /** 以下方法为选中或不选中状态的通知回调 */
    protected fun onVisibleToUser() {
        // This runs on every switch to visible and does not check dataLoaded, so a subclass that
        // loads only once must check that flag itself.
        onLazyLoad()
    }

    /** 可见时加载数据 */
    protected open fun onLazyLoad() {
    }

    /**
     * 当数据加载完毕时会调用这个方法
     */
    override fun loadComplete() {
    }

    /**
     * 不可见状态
     */
    protected fun onInvisibleToUser() {
    }

    protected open fun onReady() {}

    /** 添加Fragment */
    protected fun addFragment(frgament: Fragment) {
        // Commits through this dialog's child fragment manager, so R.id.container is sought in the
        // dialog; commitAllowingStateLoss means the change can be lost if state was already saved.
        val ft = childFragmentManager.beginTransaction()
        ft.add(R.id.container, frgament).commitAllowingStateLoss()
    }

    /** 替换Fragment */
    protected fun replaceFragment(frgament: Fragment) {
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.container, frgament).commitAllowingStateLoss()
    }

    /**
     * Shows a toast only while the app is in the foreground, and a null message shows empty text.
     */
    override fun showError(msg: String?) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            val asCharSequence = msg?.asCharSequence() ?: ""
            ToastUtils.showLong(asCharSequence)
        }
    }

    override fun showError(msgId: Int, msg: String?) {
    }

    override fun showErrorLayout() {
    }

    /**
     * Unlike showError(String), this is not limited to the foreground.
     */
    override fun showError(strResID: Int) {
        ToastUtils.showLong(getString(strResID).asCharSequence())
    }

    override fun showMessage(strResID: Int) {
        ToastUtils.showLong(getString(strResID).asCharSequence())
    }

    override fun showMessage(message: String) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showLong(message.asCharSequence())
        }
    }


    override fun showErrorDialog(msg: String) {
        // setCancelable(false) means the alert can be closed only through its positive button.
        buildAlertFragment {
            setTitle(msg)
            setPositiveButtonRes(R.string.common_i_see) { it.dismiss() }
            setCancelable(false)
            show()
        }
    }

    override fun showErrorDialog(title: String, msg: String) {
        buildAlertFragment {
            setTitle(title)
            setMessage(msg)
            setPositiveButtonRes(R.string.common_i_see) { it.dismiss() }
            setCancelable(false)
            show()
        }
    }

    /**
     * There is one LoadingDialog per fragment, so each call replaces the hint and shows that same
     * window again.
     */
    override fun loading(hint: String) {
        mLoadingDialog.setHint(hint)
        mLoadingDialog.show()
    }

    override fun unloading() {
        mLoadingDialog.dismiss()
    }


    /** 展示选择图片的弹窗 */
    fun getImg(maxCount: Int = 9) {
        val builder = ChooseListDialog.Builder(mContext)
        builder.addItems(
            mutableListOf(
                (R.string.choose_img_take_pic).getStringRes(builder.context),
                (R.string.choose_img_from_local).getStringRes(builder.context)
            )
        )
        builder.setShowCheckbox(false)
        // Index 0 is the first item added (take a photo) and index 1 is the second (local images),
        // and the list dialog is dismissed after either.
        builder.itemClickCallback = { index, _, dialog ->
            when (index) {
                0 -> requestTakePhoto()
                1 -> openLocalPics(maxCount)
            }
            dialog.dismiss()
        }
        builder.create().show()
    }

    /** 以当前Fragment请求使用相机权限并唤起相机 */
    fun requestTakePhoto() {
        // Both the camera and external-storage write permissions must be granted before capture
        // starts. Its result returns to onActivityResult under REQUEST_CODE_TAKE.
        AndPermission.with(this)
            .runtime()
            .permission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onGranted {
                photoHelper.takePhoto(BaseMvpActivity.REQUEST_CODE_TAKE)
            }
            .onDenied {
                Toast.makeText(requireActivity(), R.string.need_permission, Toast.LENGTH_SHORT).show()
            }
            .start()
    }

    /**
     * 当前Fragment请求使用本地图片权限并且跳入本地去选择图片
     * @param maxCount 最多可选择的图片数量
     * @param countable 是否显示最左上角选择的图片数量
     * @param showCamera 是否显示拍照的Item
     * @param hasOriginal 是否展示原图选项
     */
    fun openLocalPics(
        maxCount: Int = 9,
        countable: Boolean = true,
        showCamera: Boolean = true,
        hasOriginal: Boolean = false
    ) {
        AndPermission.with(this)
            .runtime()
            .permission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            .onGranted {
                // The picker reports back under getRequestCode, so onActivityResult sends its URIs
                // to onPicturesObtained together with the original flag.
                Matisse.from(this).choose(MimeType.ofImage(), false)
                    .countable(countable)
                    .maxSelectable(maxCount)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .capture(showCamera)
                    .originalEnable(hasOriginal)
                    .restrictOrientation(-1)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .forResult(getRequestCode())
            }
            .onDenied {
            }
            .start()
    }

    /** 当前app是否登录的标记 */
    protected fun isLoggedIn() = AwesomeQlyApplication.instance.isLoggedIn()

    /**
     * 订阅并交由当前Fragment统一释放
     */
    fun <T> Observable<T>.subscribeWithDispose(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        // Both callbacks are always passed on, so errors reach onError, and the subscription is
        // cancelled in onDestroy.
        disposables.add(subscribe({ onNext(it) }, { onError(it) }))
    }


    /**
     * 处理网络请求的Rx操作符
     */
    fun <T> applyNetWorkSchedulers(): ObservableTransformer<T, T> {
        // Meant for compose(): work is subscribed on the io scheduler and its results are
        // delivered on the main thread.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /** 延迟指定毫秒后在主线程执行 */
    protected fun delayFunc(delay: Long = 300, block: () -> Unit) {
        // With the default delay, block runs on the main thread about 300 ms later, unless
        // onDestroy disposes the timer first.
        val delaySubscription = Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { block() }
        disposables.add(delaySubscription)
    }

    /** 按id查找View并缓存 */
    open fun findCachedView(id: Int): View? {
        // A missing id yields null, which is stored but still reads as absent, so the search is
        // repeated on the next call. Before the view exists, the method returns null and caches
        // nothing.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this@BaseMvpDialogFragment.view ?: return null
            view = rootView.findViewById<View?>(id)
            viewCache!![id] = view
        }
        return view
    }

    protected abstract fun getPresenter(): T

    /**
     * Open so that subclasses holding their own view references can also drop them here.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here makes a recreated view look up its children again instead of
        // reusing the destroyed ones.
        clearViewCache()
    }
}
