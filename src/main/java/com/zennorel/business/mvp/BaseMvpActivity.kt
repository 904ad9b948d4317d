/*
 * A base screen for the MVP pattern that builds its presenter and layout from annotations on the
 * concrete class, attaches the presenter in onCreate and detaches it in onDestroy. Calling
 * setContentView finds an optional toolbar and load-data layout by id and wires them up. A single
 * CompositeDisposable collects the Rx subscriptions from the delay, click-throttle and subscribe
 * helpers, so all of them end when the screen is destroyed. Image picking runs through a choice
 * dialog, runtime permissions, the camera helper or the Matisse picker, and then onActivityResult,
 * which hands the chosen Uris to accpetLocalPics.
 */
package com.zennorel.business.mvp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zennorel.business.R
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.SwipeBackActivity
import com.zennorel.business.view.ChooseListDialog
import com.zennorel.business.view.LoadDataLayout
import com.zennorel.business.view.LoadingDialog
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.ext.asCharSequence
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.getDrawableWithBounds
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.glide.engine.GlideEngine
import com.zennorel.core.util.AppLanguageUtils
import com.zennorel.core.util.CapturePhotoHelper
import com.zennorel.core.util.StatusBarUtil
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * @Desc: MvpActivity基类
 */
abstract class BaseMvpActivity<V : BaseMvpView, T : BaseMvpPresenter<V>>
    : SwipeBackActivity(), BaseMvpView, LoadDataLayout.onRetryListener {


    /**
     * The JvmName renames this getter so it does not clash on the JVM with the overridden
     * getContext() method below; both return the activity itself.
     */
    val context: Context
        @JvmName("contextOf") get() = this

    override fun getContext(): Context = this
    protected var toolbar: Toolbar? = null
    protected var toolbar_title: TextView? = null
    protected var mLoadDataLayout: LoadDataLayout? = null

    /*是否处理状态栏*/
    protected open var dealStatusBar = true
    /**
     * Page size for paged requests, taken from Config.maxLength; subclasses may change it per
     * screen.
     */
    var pagesize = Config.maxLength
    /**
     * When true, dispatchTouchEvent hides the soft keyboard on every finger-down anywhere in the
     * window.
     */
    protected var autoHideKeyBoard: Boolean = false
    val loadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }
    /**
     * Initialised while the object is being constructed, so getPresenter and any override of
     * getAnnotationClassName run before the subclass's own fields are set and must not read them.
     */
    protected open var mPresenter: T = getPresenter()
    protected val photoHelper: CapturePhotoHelper by lazy {
        // Photos are written under Config.savedImageDir in external storage; the helper is built
        // on first use, so the file path exists only after takePhoto or photoHelper() touches it.
        CapturePhotoHelper(this, File(Environment.getExternalStorageDirectory(), Config.savedImageDir))
    }
    protected val disposables: CompositeDisposable = CompositeDisposable()


    open fun getLayoutResource(): Int {
        // A class with no LayoutRes annotation yields 0, which makes onCreate skip setContentView
        // and the status bar setup.
        val annotation: LayoutRes? = getAnnotationClassName().getAnnotation(LayoutRes::class.java)
        return annotation?.value ?: 0
    }

    fun getPresenter(): T {
        val annotation: Presenter? = getAnnotationClassName().getAnnotation(Presenter::class.java)
        // The presenter class named in the annotation is loaded by name and created through its
        // no-argument constructor, so every presenter used this way needs a public one.
        return if (annotation != null) Class.forName(annotation.value.javaObjectType.name).newInstance() as T
        else mPresenter
    }

    /**
     * Subclasses can override this to point the annotation lookup at another class, for example a
     * parent that carries the annotations.
     */
    open fun getAnnotationClassName(): Class<*> {
        return this.javaClass
    }

    /**
     * Request codes shared with subclasses; only REQUEST_CODE_CHOOSE and REQUEST_CODE_TAKE are
     * handled in onActivityResult here, and the others are left to overriding screens.
     */
    companion object {
        val REQUEST_CODE_CHOOSE = 111
        val REQUEST_CODE_CROP = 112
        val REQUEST_CODE_TAKE = 113
        /** ImagePreviewEditActivity, started from a post's picture picker (circle part). */
        val previewRequestCode = 114
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is wrapped before anything else runs so that the app's chosen language
        // applies to every resource lookup of this activity.
        super.attachBaseContext(AppLanguageUtils.wrapContext(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupIntent runs before the presenter attaches and before the layout exists, so
        // subclasses can read extras or saved state that they need while the views are built.
        setupIntent(savedInstanceState)
        titleLanguage()
        // The presenter is attached before setContentView, so view callbacks it makes at once find
        // toolbar and mLoadDataLayout still null; those callbacks use safe calls.
        mPresenter.attachView(this as V)
        val layoutResource = getLayoutResource()
        if (layoutResource != 0) {
            setContentView(layoutResource)
            if (dealStatusBar) {
                setWhiteStatus()
            }
        }
    }

    private fun titleLanguage() {
        val label = title
        if (TextUtils.isEmpty(label)) {
            return
        }
        try {
            // The label is read again from the manifest resource id so that it follows the current
            // locale; a label from another language is replaced, and activities without a label
            // resource return early.
            val resId = packageManager.getActivityInfo(componentName, 0).labelRes
            if (resId == 0) return
            val currentLabel = resources.getString(resId)
            if (label != currentLabel) {
                setTitle(currentLabel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setContentView(layoutResID: Int) {
        // Toolbar and load-data wiring happen here rather than in onCreate, so a subclass that
        // calls setContentView itself gets the same setup.
        super.setContentView(layoutResID)
        toolbar()
        loadDataLayout()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!isChild()) {
            // The default title is hidden in toolbar(), so the title is pushed into toolbar_title
            // once at start; setTitle later reaches it through onTitleChanged.
            onTitleChanged(title, titleColor)
        }
    }

    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // Only screens whose layout has a toolbar set a support action bar, so titles on screens
        // without one are ignored here.
        if (!TextUtils.isEmpty(title) && supportActionBar != null) {
            toolbar_title?.text = title
        }

    }

    fun hideTitle(hide: Boolean = true) {
        // With hide = false the title stays, but the home and up buttons are still turned off.
        if (hide)
            this.title = ""
        this.supportActionBar?.setHomeButtonEnabled(false)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }


    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Only an exact MenuBuilder gets the reflective call that shows icons in the overflow
        // menu; if it fails, the exception is swallowed and the menu shows without icons.
        if (null != menu && menu.javaClass == MenuBuilder::class.java) {
            try {
                val m = menu.javaClass.getDeclaredMethod(
                        "setOptionalIconsVisible", java.lang.Boolean.TYPE)
                m.isAccessible = true
                m.invoke(menu, true)
            } catch (e: Exception) {
            }

        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val obtainResult = Matisse.obtainResult(data)
            val isOriginal = Matisse.isOriginal(data)
            accpetLocalPics(obtainResult, isOriginal)
        } else if (requestCode == REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK) {
            // The camera writes straight to the helper's file, so the result intent carries no
            // data and the Uri is built from that file; a camera photo is never marked as
            // original.
            accpetLocalPics(listOf(Uri.fromFile(photoHelper.getPhotoFile())), false)
        }
    }

    protected open fun accpetLocalPics(obtainResult: List<Uri>, isOriginal: Boolean) {
    }

    /**
     * The color argument is not read; the white back icon is always set.
     */
    fun colorFilterNavigationIcon(color: Int? = R.color.white) {
        toolbar?.setNavigationIcon(R.drawable.ic_nav_back_white.getDrawableWithBounds())
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (autoHideKeyBoard && event != null && event.action == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(this)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDialog.dismiss()
        mPresenter.detachView()
        // After dispose the composite stays disposed, so any subscription added later through the
        // helpers is disposed at once instead of running.
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables.clear()
        }
    }


    private fun loadDataLayout() {
        // The layout is optional; without a view with this id, showErrorLayout does nothing.
        mLoadDataLayout = findViewById(R.id.load_data_layout)
        mLoadDataLayout?.setOnRetryListener(this)
    }

    override fun onRetryClick() {
    }

    override fun showErrorLayout() {
        mLoadDataLayout?.setStatus(LoadDataLayout.ERROR)
    }

    override fun loadComplete() {
    }


    private fun toolbar() {
        val toolbarView = findViewById<Toolbar>(R.id.toolbar)
        if (null != toolbarView) {
            this.toolbar = toolbarView
            setSupportActionBar(toolbarView)
            if (toolbarView.findViewById<View>(R.id.toolbar_title) != null) {
                toolbar_title = toolbarView.findViewById(R.id.toolbar_title)
            }
            /*去掉默认的Title*/
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar?.setNavigationOnClickListener {
                // A subclass returns true from onNavigationClick to consume the back arrow;
                // otherwise it acts as the system back press.
                if (!onNavigationClick())
                    onBackPressed()
            }
            toolbar?.setOnClickListener { onToolbarClick() }
        }
    }

    fun updateNavigationIcon(icon: Drawable) {
        toolbar?.navigationIcon = icon
    }

    protected open fun onNavigationClick(): Boolean {
        return false
    }

    open fun onToolbarClick() {}

    protected fun addFragment(fragment: Fragment, tag: String = "") {
        // Fragments added with the default tag all share the tag "", so getFragment("") returns
        // the first of them. Commits are asynchronous, so hasFragment may not see a fragment right
        // after it is added.
        supportFragmentManager.beginTransaction().add(R.id.container, fragment, tag).commit()
    }

    protected fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    protected fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().show(fragment).commit()
    }

    protected fun hideFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().hide(fragment).commit()
    }

    protected fun hasFragment(tag: String): Boolean {
        // Linear scan of the fragments currently attached to this manager; the first fragment with
        // a matching tag wins.
        supportFragmentManager.fragments.forEach {
            if (it.tag == tag) {
                return true
            }
        }
        return false
    }

    protected fun getFragment(tag: String): Fragment? {
        supportFragmentManager.fragments.forEach {
            if (it.tag == tag) {
                return it
            }
        }
        return null
    }

    override fun showError(errorMsg: String?) {
        // Toasts are shown only while the app is in the foreground; a null message becomes an
        // empty toast.
        if (AwesomeQlyApplication.instance.isAppForeground)
            ToastUtils.showShort(errorMsg?.asCharSequence() ?: "")
    }

    override fun showError(resId: Int, message: String?) {
    }

    override fun showError(resId: Int) {
        if (AwesomeQlyApplication.instance.isAppForeground)
            ToastUtils.showShort(getString(resId).asCharSequence())
    }

    override fun showMessage(resId: Int) {
        if (AwesomeQlyApplication.instance.isAppForeground)
            ToastUtils.showShort(getString(resId).asCharSequence())
    }


    override fun showMessage(message: String) {
        if (AwesomeQlyApplication.instance.isAppForeground)
            ToastUtils.showShort(message.asCharSequence())
    }

    override fun showErrorDialog(msg: String) {
        // Not cancelable, so the only way to close the dialog is its single confirm button.
        buildAlertContext {
            setTitle(msg)
            setPositiveButtonRes(R.string.common_i_see) {
                dismiss()
            }
            setCancelable(false)
            show()
        }
    }

    override fun showErrorDialog(title: String, msg: String) {
        buildAlertContext {
            setTitle(title)
            setMessage(msg)
            setPositiveButtonRes(R.string.common_i_see) {
                dismiss()
            }
            setCancelable(false)
            show()
        }
    }

    override fun loading(hint: String) {
        // The hint is set before show, so reusing the one lazy dialog updates its text each time.
        loadDialog.setHint(hint)
        loadDialog.show()
    }

    override fun unloading() {
        loadDialog.dismiss()
    }

    protected fun isLogin(): Boolean {
        return AwesomeQlyApplication.instance.isLoggedIn()
    }

    protected fun share(content: String) {
        startActivity(Intent.createChooser(IntentUtils.getShareTextIntent(content), getString(R.string.lb_user_share)))
    }

    /**
     * Position 0 opens the camera and position 1 opens the gallery with count as the most images
     * that can be picked, for example 9 by default; the dialog is dismissed after either choice.
     */
    fun getImg(count: Int = 9) {
        val items = listOf(
                getStringRes(R.string.choose_img_take_pic, context),
                getStringRes(R.string.choose_img_from_local, context)
        )
        ChooseListDialog.Builder(context).apply {
            addItems(items)
            setShowCheckbox(false)
            itemClickCallback = { pos, content, dialog ->
                when (pos) {
                    0 -> {
                        takePhoto()
                    }
                    1 -> {
                        openLocalPics(count)
                    }
                }
                dialog.dismiss()
            }
        }
                .create()
                .show()
    }

    open fun takePhoto() {
        // Both camera and storage permissions must be granted; the capture result comes back to
        // onActivityResult under REQUEST_CODE_TAKE.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(Action<List<String>> {
                    photoHelper.takePhoto(REQUEST_CODE_TAKE)
                })
                .onDenied(Action<List<String>> {
                    ToastUtils.showLong(R.string.need_permission)
                })
                .start()
    }


    fun photoHelper(): CapturePhotoHelper = photoHelper

    open fun openLocalPics(count: Int = 9, countable: Boolean = true, displayPreView: Boolean = true,
                           showVideo: Boolean = false, isFullScreen: Boolean = false,
                           requestCode: Int = REQUEST_CODE_CHOOSE) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(Action<List<String>> {
                    // showVideo widens the picker from images to all media types; results return
                    // under requestCode, and only the default REQUEST_CODE_CHOOSE reaches
                    // accpetLocalPics here. A denied permission does nothing.
                    Matisse.from(this)
                            .choose(if (showVideo) MimeType.ofAll() else MimeType.ofImage(), false)
                            .countable(countable)
                            .maxSelectable(count)
                            .capture(displayPreView)
                            .autoHideToolbarOnSingleTap(isFullScreen)
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85f)
                            .imageEngine(GlideEngine())
                            .forResult(requestCode)
                })
                .onDenied(Action<List<String>> {
                })
                .start()
    }


    /**
     * 设置沉浸式主题
     */
    fun setWhiteStatus() {
        // White status bar with dark icons so that they stay readable on the white background;
        // onCreate applies this when dealStatusBar is true.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarUtil.setDarkFont(this, true)
    }


    /**
     * 设置沉浸式主题
     */
    fun setStatusThemeColor() {
        setStatusColor(R.color.colorPrimary)
        // Primary-colored status bar and toolbar with a white back icon and white title text, the
        // reverse of setWhiteStatus.
        toolbar?.setBackgroundColor(getColorRes(R.color.colorPrimary))
        toolbar?.navigationIcon = R.drawable.ic_nav_back_white.getDrawableWithBounds()
        toolbar_title?.setTextColor(getColorRes(R.color.white))
    }

    /**
     * 设置沉浸式主题
     */
    fun setStatusColor(@ColorRes color: Int) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color))
    }

    fun setTransparentBar(isFont: Boolean = true) {
        StatusBarUtil.setTransparent(this)
        if (isFont) {
            setStatusBarDarkFont(true)
        }
    }

    fun setStatusBarDarkFont(isFont: Boolean) {
        StatusBarUtil.setDarkFont(this, isFont)
    }


    fun <T> applyNetWorkSchedulers(): ObservableTransformer<T, T> {
        // Use with compose so that work runs on the IO pool and results arrive on the main thread.
        return ObservableTransformer { upstream ->
            upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> Observable<T>.subscribeWithDispose(onNext: ((T) -> Unit), onError: (Throwable) -> Unit) {
        // The subscription is collected so that onDestroy cancels it and no callback reaches a
        // destroyed screen.
        disposables.add(this.subscribe(
                {
                    onNext.invoke(it)
                },
                {
                    onError.invoke(it)

                }))
    }

    fun delayFunc(delayMills: Long = 300L, block: () -> Unit) {
        // With the default 300 ms, block runs on the main thread 300 ms later, unless the activity
        // is destroyed first and the timer is disposed.
        val subScribe = Observable.timer(delayMills, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    block()
                }
        disposables.add(subScribe)
    }


    override fun getResources(): Resources {
        // A stored font scale overrides the system one; -1 means none is stored, and the system
        // scale is kept.
        val size = SPUtils.getInstance().getFloat("font_size")
        val res = super.getResources()
        if (size != -1f) {
            res.configuration.fontScale = size
        }
        val locale = AppLanguageUtils.getLocale(AwesomeQlyApplication.instance.languageCode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            res.configuration.setLocale(locale)
        } else {
            res.configuration.locale = locale
        }
        // The shared configuration is changed and reapplied on every call, so each resource lookup
        // also applies the app's language.
        res.updateConfiguration(res.configuration, res.displayMetrics)
        return res
    }


    protected fun View.setOnRxClicksListener(delay: Long = 500L, click: () -> Unit) {
        // throttleFirst lets only the first click in each window through: with 500 ms, a tap 200
        // ms after the first is dropped and a tap 600 ms after it runs.
        val disposable = RxView.clicks(this).throttleFirst(delay, TimeUnit.MILLISECONDS).subscribe {
            click()
        }
        disposables.add(disposable)
    }

    fun getStatusHeight(context: Context): Int {
        val res = context.resources
        // Reads the platform's own status_bar_height dimension by name from the android package.
        val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
        return res.getDimensionPixelSize(resourceId)
    }

    open fun setupIntent(savedInstanceState: Bundle?) {
    }

}
