/*
 * A base dialog fragment that binds an MVP presenter to itself and shows its content with a
 * bottom-style window. The presenter is attached in onCreate and detached in onDestroy. Both calls
 * go through getPresenter(), so they reach the same presenter only if it returns one instance. Rx
 * work started through subscribeWithDispose or delayFunc collects in one CompositeDisposable,
 * which is disposed in onDestroy. Views found through findView are cached until onDestroyView
 * clears the cache.
 */
package com.zennorel.business.mvp

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zennorel.business.R
import com.zennorel.business.view.LoadingDialog
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.ext.applyBottomStyle
import com.zennorel.core.ext.asCharSequence
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BaseMvpBottomDialogFragment<in V : BaseMvpView, T : BaseMvpPresenter<V>> : DialogFragment(), BaseMvpView {
    var dialogHeight = Config.maxLength

    /**
     * This width is passed to applyBottomStyle in onCreateView, with WRAP_CONTENT as the default
     * that subclasses can override.
     */
    open fun getWindowWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * Set in onAttach and returned by the getContext override. Reading it before attachment
     * throws, because the property is lateinit.
     */
    lateinit var mContext: Context
    var userVisible = false
    var visibleFlag = false
    /**
     * Created on the first findView call and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Lazy, so the dialog is built on first use. requireActivity throws if the fragment is not
     * attached at that moment.
     */
    protected val mLoadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    private val disposables = CompositeDisposable()

    protected abstract fun getPresenter(): T
    protected abstract fun getLayoutId(): Int
    protected abstract fun onPresenterReady(presenter: T)
    protected open fun onResultObtained(obtainResult: List<Uri>) {
    }

    /**
     * Any exception from show, such as showing after state is saved, is swallowed, so the dialog
     * may silently not appear. The tag is the subclass's simple name.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        try {
            show(fragmentManager, this::class.java.simpleName)
        } catch (e: Exception) {
        }
    }

    fun dismissDialog() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    /**
     * Both helpers need the inflated layout to contain R.id.container. commitAllowingStateLoss
     * lets the transaction be lost if state has already been saved.
     */
    protected fun addFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss()
    }

    protected fun replaceFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    protected open fun onPreload() {

    }

    protected fun isLoggedIn() = AwesomeQlyApplication.instance.isLoggedIn()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    protected open fun lazyLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is an unchecked cast, so a subclass must itself implement V or the presenter
        // receives the wrong type.
        this.getPresenter().attachView(this as V)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before any content is inflated, because window features
        // cannot be requested after content is set.
        dialog?.window?.requestFeature(STYLE_NO_TITLE)
        dialog?.applyBottomStyle(getWindowWidth())
        val layoutId = getLayoutId()
        // A layout id of 0 means the fragment supplies no view, and onCreateView returns null.
        return if (layoutId != 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
            // Looks up the platform title divider by name. If it is not found, the id is 0,
            // findViewById yields null and nothing is recoloured.
            val dividerId = context.resources.getIdentifier("android:id/titleDivider", null, null)
            dialog?.findViewById<View>(dividerId)?.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun loading(hint: String) {
        mLoadingDialog.setHint(hint)
        mLoadingDialog.show()
    }

    override fun unloading() {
        mLoadingDialog.dismiss()
    }

    /**
     * fragment的显示状态
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint is read after the super call, so it already holds the new value. A visible hint
        // triggers lazyLoad through onVisible.
        if (userVisibleHint) {
            userVisible = true
            onVisible()
        } else {
            userVisible = false
            onInvisible()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mLoadingDialog.dismiss()
        getPresenter().detachView()
        // The guard skips disposal when the container is already disposed. Any later add to a
        // disposed CompositeDisposable disposes the new subscription at once.
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables.clear()
        }
    }

    protected fun onVisible() {
        lazyLoad()
    }

    protected fun onInvisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViews()
    }

    override fun loadComplete() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun showError(code: Int, message: String?) {

    }

    /**
     * A null message shows empty text. Messages are suppressed while the app is in the background,
     * unlike showError(resId), which always toasts.
     */
    override fun showError(message: String?) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showLong(message?.asCharSequence() ?: "")
        }

    }

    override fun showError(resId: Int) {
        val message = getString(resId)
        ToastUtils.showLong(message.asCharSequence())
    }

    open fun onReload() {

    }

    override fun showErrorLayout() {

    }

    override fun showMessage(resId: Int) {
        val message = getString(resId)
        ToastUtils.showLong(message.asCharSequence())
    }

    override fun showMessage(message: String) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showLong(message.asCharSequence())
        }
    }

    override fun showErrorDialog(msg: String) {
        buildAlertFragment {
            setTitle(msg)
            setPositiveButtonRes(R.string.common_i_see) {
                dismiss()
            }
            setCancelable(false)
            show()
        }
    }

    override fun showErrorDialog(title: String, msg: String) {
        buildAlertFragment {
            setTitle(title)
            setMessage(msg)
            setPositiveButtonRes(R.string.common_i_see) {
                dismiss()
            }
            setCancelable(false)
            show()
        }
    }


    /**
     * Upstream work runs on the io scheduler, and results are delivered on the Android main
     * thread.
     */
    fun <T> applyNetWorkSchedulers() = ObservableTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The subscription is registered with the fragment's disposables, so onDestroy cancels it.
     */
    fun <T> Observable<T>.subscribeWithDispose(onNext: (t: T) -> Unit, onError: (e: Throwable) -> Unit) {
        disposables.add(this.subscribe(
                onNext,
                onError
        ))
    }

    /**
     * For example, delayFunc { refresh() } runs refresh on the main thread about 300 ms later. The
     * timer already runs on the computation scheduler, so subscribeOn(io) affects only the
     * subscription call.
     */
    protected fun delayFunc(delay: Long = 300, block: () -> Unit) {
        val disposable =
                Observable.timer(
                        delay,
                        TimeUnit.MILLISECONDS,
                        Schedulers.computation()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    block()
                }
        disposables.add(disposable)
    }

    open fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // HashMap returns null both for a missing key and for a cached null. An id that is not in
        // the layout is therefore searched again on every call.
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists or after it is destroyed, this returns null without touching
            // the cache.
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViews() {
        viewCache?.clear()
    }

    companion object {
        val stateCode = 111
    }

}
