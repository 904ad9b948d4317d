/*
 * Base fragment for an MVP screen: it builds its presenter and layout from annotations on the
 * class, attaches the presenter in onCreate, and detaches it and disposes all Rx subscriptions in
 * onDestroy. Subclasses get toast and dialog helpers, a loading dialog, scheduler and
 * click-throttling helpers, and a photo flow. In that flow getImg picks the source, takePhoto or
 * openLocalPics asks for permission and starts an activity, and onActivityResult passes the chosen
 * Uris to accpetLocalPics. Every Rx helper adds its subscription to the shared disposables so it
 * is cancelled when the fragment is destroyed.
 */
package com.zennorel.business.mvp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.zennorel.business.R
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.ChooseListDialog
import com.zennorel.business.view.LoadDataLayout
import com.zennorel.business.view.LoadingDialog
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.ext.asCharSequence
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.glide.engine.GlideEngine
import com.zennorel.core.util.CapturePhotoHelper
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.TimeUnit

/** Fragment 基类 */
abstract class BaseMvpFragment<V : BaseMvpView, T : BaseMvpPresenter<V>> : Fragment(), BaseMvpView,
    LoadDataLayout.onRetryListener {
    /**
     * Set in onAttach; reading it before attach, directly or through getContext, throws because
     * the property is lateinit.
     */
    lateinit var mContext: Context
    protected var mLoadDataLayout: LoadDataLayout? = null
    var isVisble = false
    var isLoaded = false
    /**
     * Page size offered to subclasses, starting at Config.maxLength.
     */
    var pagesize = Config.maxLength
    /**
     * Built on first use from the host activity, so it must first be touched while the fragment is
     * attached.
     */
    val loadDialog by lazy {
        LoadingDialog(requireActivity())
    }
    /**
     * Filled during construction, before onAttach, from getPresenter; only subclasses can replace
     * it.
     */
    open var mPresenter = getPresenter()
        protected set

    /**
     * Reads the Presenter annotation from getAnnotationClassName and creates that class by
     * reflection with its no-argument constructor. Without the annotation it returns the current
     * value of mPresenter.
     */
    fun getPresenter(): T {
        var presenter = getAnnotationClassName().getAnnotation(Presenter::class.java)
        presenter?.let {
            return Class.forName(presenter.value.java.name).newInstance() as T
        }
        return mPresenter
    }

    /**
     * Class whose Presenter and LayoutRes annotations are read; by default the runtime subclass,
     * so annotations on the concrete fragment apply.
     */
    open fun getAnnotationClassName(): Class<*> {
        return this.javaClass
    }

    /**
     * Returns the LayoutRes annotation value, or -1 when the class has none.
     */
    open fun getLayoutResource(): Int {
        val annoation: LayoutRes? = getAnnotationClassName().getAnnotation(LayoutRes::class.java)
        return annoation?.value ?: -1
    }

    /**
     * Returns the context saved in onAttach instead of asking the host.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            setupArguments(it)
        }
        // Runs after setupArguments, so arguments are parsed before the presenter gets the view.
        // The unchecked cast requires the subclass to implement V.
        mPresenter.attachView(this as V)
    }

    open fun setupArguments(arguments: Bundle) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 0 and the -1 returned when no annotation is present both skip inflation.
        val layout = getLayoutResource()
        if (layout != 0 && layout != -1) {
            return inflater.inflate(layout, container, false)
        }
        return null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDataLayout(view)
    }

    private fun loadDataLayout(view: View) {
        // Null when the inflated layout has no view with this id; showErrorLayout then does
        // nothing and retry clicks never arrive.
        mLoadDataLayout = view.findViewById(com.zennorel.business.R.id.load_data_layout)
        mLoadDataLayout?.setOnRetryListener(this)
    }

    protected open fun arguments() {

    }

    protected fun onVisible() {
    }

    override fun loadComplete() {
    }

    protected fun onInvisible() {
    }

    override fun showError(code: Int, message: String?) {

    }

    override fun showErrorLayout() {
        mLoadDataLayout?.setStatus(LoadDataLayout.ERROR)
    }

    /** 当前页面的加载失败，点击刷新按钮时的动作 */
    override fun onRetryClick() {

    }

    /**
     * Mirrors the hint into isVisble and calls onVisible or onInvisible on every change, including
     * the first call made before the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisble = true
            onVisible()
        } else {
            isVisble = false
            onInvisible()
        }

    }

    companion object {
        /**
         * Request code for the gallery picker; the camera uses BaseMvpActivity.REQUEST_CODE_TAKE
         * instead.
         */
        private val REQUEST_CODE_CHOOSE: Int = 111
        val requestCodeChoose: Int
            get() = REQUEST_CODE_CHOOSE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches act only on RESULT_OK, so cancelled picks are ignored. The gallery result
        // is asserted non-null.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val obtainResult = Matisse.obtainResult(data)
            val isOriginal = Matisse.isOriginal(data)
            accpetLocalPics(obtainResult!!,isOriginal)

        } else if (requestCode == BaseMvpActivity.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK) {
            // The camera returns no Uri list, so the file prepared by photoHelper is wrapped as a
            // one-item list, never marked as original.
            accpetLocalPics(listOf(Uri.fromFile(photoHelper.getPhotoFile())),false)
        }
    }

    /**
     * Hook that receives the picked or captured images; does nothing by default.
     */
    protected open fun accpetLocalPics(obtainResult:List<Uri>,
                                       isOriginal: Boolean) {
    }

    private fun colorFilterNavigationIcon() {
        if (activity is BaseMvpActivity<*, *>) {
            (activity as BaseMvpActivity<*, *>).colorFilterNavigationIcon(com.zennorel.business.R.color.common_btn_color)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Touching loadDialog here builds it if it was never used.
        loadDialog.dismiss()
        // The presenter is detached before the subscriptions are disposed.
        mPresenter.detachView()
        // After dispose the composite stays disposed, so anything added later is disposed at once.
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables.clear()
        }
    }

    /**
     * Toasts appear only while the app is in the foreground; a null message shows an empty toast.
     */
    override fun showError(message: String?) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showShort(message?.asCharSequence() ?: "")
        }
    }

    override fun showError(stringResId: Int) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showShort(getString(stringResId).asCharSequence())
        }
    }

    override fun showMessage(srtResId: Int) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showShort(getString(srtResId).asCharSequence())
        }
    }

    override fun showMessage(message: String) {
        if (AwesomeQlyApplication.instance.isAppForeground) {
            ToastUtils.showShort(message.asCharSequence())
        }
    }

    /**
     * Not cancelable, so only the single button, which dismisses it, closes the dialog.
     */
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

    protected val disposables = CompositeDisposable()

    protected fun isLogin(): Boolean {
        return AwesomeQlyApplication.instance.isLoggedIn()
    }

    /**线程切换 */
    fun <T> applyNetWorkSchedulers(): ObservableTransformer<T, T> {
        // Upstream work runs on the io scheduler and results arrive on the main thread; apply it
        // with compose.
        return ObservableTransformer {
            it.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        }
    }


    fun showLoading() {
        loadDialog.show()
    }

    fun hideLoading() {
        unloading()
    }

    override fun loading(hint: String) {
        loadDialog.setHint(hint)
        loadDialog.show()
    }

    override fun unloading() {
        loadDialog.dismiss()
    }

    /**
     * Keeps the subscription in disposables so onDestroy cancels it; both callbacks are required.
     */
    fun <T : Any> Observable<T>.subscribeWithDispose(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(subscribe({
            onNext(it)
        }, {
            onError(it)
        }))
    }

    /**
     * Runs block on the main thread after delay milliseconds, 300 by default, unless the fragment is
     * destroyed first.
     */
    protected fun delayFunc(delay: Long = 300,block:()->Unit) {
        disposables.add(io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    block()
                }
        )
    }

    /** 防重复点击 */
    protected fun View.setOnRxClicksListener(
            secs: Long = 500L,
            click: () -> Unit
    ) {
        // throttleFirst passes the first click and drops clicks until secs milliseconds have
        // passed. With 500, clicks at 0, 200 and 600 ms fire at 0 and 600 only.
        disposables.add(
                RxView.clicks(this)
                        .throttleFirst(secs, TimeUnit.MILLISECONDS)
                        .subscribe { click() })
    }

    /**
     * Created lazily with a folder named by Config.savedImageDir under external storage.
     * onActivityResult reads its photo file after a camera result, so the same instance must start
     * and finish the capture.
     */
    protected val photoHelper: CapturePhotoHelper by lazy {
        CapturePhotoHelper(
                this, File(
                Environment.getExternalStorageDirectory(),
                Config.savedImageDir
        )
        )
    }


    fun getImg(maxCount:Int = 9) {
        // Item order sets the positions used below: 0 for camera, 1 for local pictures.
        ChooseListDialog.Builder(context).apply {
            addItems(listOf(getStringRes(R.string.choose_img_take_pic,context),
                    getStringRes(R.string.choose_img_from_local,context)))
            setShowCheckbox(false)
            itemClickCallback = { position, _, dialog ->
                when (position) {
                    0 -> {
                        takePhoto()
                    }
                    1 -> {
                        openLocalPics(maxCount)
                    }
                }
                dialog.dismiss()
            }
            create().show()
        }
    }

    open fun takePhoto() {
        // Needs camera and write permissions; on grant it starts the capture with
        // REQUEST_CODE_TAKE, whose result comes back to onActivityResult, and on denial it shows a
        // toast.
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


    /**
     * Asks for read permission and, on grant, opens the Matisse picker from this fragment. The
     * picker returns to this fragment's onActivityResult with requestCodeChoose. allTypes false
     * limits the choice to images, and a denial is ignored.
     */
    open fun openLocalPics(maxCount:Int = 9,countable:Boolean = true,showOriginal:Boolean = true, allTypes:Boolean = false,autoHide:Boolean = false) {
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted {
                    // 图片选择
                    Matisse.from(this)
                            .choose(if (!allTypes) MimeType.ofImage() else MimeType.ofAll(), false)
                            .countable(countable)
                            .maxSelectable(maxCount)
                            .originalEnable(showOriginal)
                            .autoHideToolbarOnSingleTap(autoHide)
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f).imageEngine(GlideEngine())
                            .forResult(requestCodeChoose)
                }
                .onDenied {
                    // 未授权时不做处理
                }
                .start()
    }

    protected fun addFragment(frgament: Fragment) {
        // Uses the manager that holds this fragment, not its child manager, and targets
        // R.id.container in the host layout. Nothing happens when the fragment is detached.
        // commitAllowingStateLoss lets the commit go through after state is saved, but the change
        // can be lost on restore.
        fragmentManager?.beginTransaction()?.add(R.id.container, frgament)
                ?.commitAllowingStateLoss()
    }

    protected fun replaceFragment(frgament: Fragment) {
        // Same manager, container and commit rules as addFragment, but removes whatever fragments
        // are already in the container first.
        fragmentManager?.beginTransaction()?.replace(R.id.container, frgament)
                ?.commitAllowingStateLoss()
    }

}
