/*
 * Base activity for the app's MVP screens that adds shared behaviour on top of BaseMvpActivity. In
 * onCreate it updates two activity-depth counters kept in SPUtils and passes either the saved
 * state or the launch bundle to fetchData. When the LayoutRes annotation asks for it, onCreate
 * also places a hidden empty-state view over the content area, which subclasses then drive through
 * checkEmpty, showEmptyLayout and onEmptyClick. Photo capture and gallery picking only run after
 * runtime permissions are granted. getLocation and checkLocation pick a provider and report
 * through open no-op hooks that subclasses override, and one lazily built LoadingDialog backs
 * loading and unloading.
 */
package com.zennorel.panasia.base.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.commonext.show
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.hide
import com.zennorel.core.glide.engine.GlideEngine
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.checkPermission
import com.zennorel.panasia.ui.circle.event.DissMissDialogMusicEvent
import com.zennorel.panasia.ui.circle.event.ResumeMusicEvent
import com.zennorel.panasia.ui.circle.event.StopMusicEvent
import com.zennorel.panasia.ui.circle.fragment.CircleFragment
import com.zennorel.panasia.ui.circle.widget.dialog.MusicControllerDialog
import com.zennorel.panasia.view.LoadingDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

/*
 * 业务模块封装
 */
abstract class PanasiaBaseMvpActivity<V : BaseMvpView, T : BaseMvpPresenter<V>> : BaseMvpActivity<V, T>() {
    /**
     * Added over android.R.id.content in onCreate; stays null when there is no LayoutRes
     * annotation or attachToParent is false, and then show and hide calls do nothing.
     */
    var emptyLayout: View? = null
    /**
     * Built on first use; onDestroy calls dismiss on it, so it is created at the latest there.
     */
    val mLoadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Read from the class returned by getAnnotationClassName(); null when that class has no
     * LayoutRes annotation.
     */
    val layoutRes: LayoutRes? by lazy {
        getAnnotationClassName().getAnnotation(LayoutRes::class.java)
    }
    /**
     * Highest activity depth seen, stored under "max_depth_tag"; loaded in onCreate and raised
     * when the current depth is larger.
     */
    var maxDepth = 0
    /**
     * Stored under "total_depth_tag"; increased once in onCreate and once in each onStop, and
     * saved only in onStop.
     */
    var totalDepth =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkFont(true)
        maxDepth = SPUtils.getInstance().getInt("max_depth_tag", 0)
        totalDepth = SPUtils.getInstance().getInt("total_depth_tag", 0)
        LogUtils.d("redwall_baseActvity", "maxDepth:$maxDepth--->>totalDepth$totalDepth")
        // Depth comes from PanasiaApplication. For example, a stored max of 3 and a depth of 4
        // rewrites the stored max to 4, while a depth of 2 leaves it at 3.
        var depth = PanasiaApplication.instance.activityDepth()
        if (depth > maxDepth) {
            maxDepth = depth
            SPUtils.getInstance().put("max_depth_tag", maxDepth)
        }
        totalDepth++
        if (savedInstanceState != null) {
            fetchData(savedInstanceState)
        } else {
            fetchData(intent.getBundleExtra(ACTIVITY_BUNDLE_KEY))
        }
        layoutRes?.run {
            // This return leaves onCreate itself; nothing follows this block, so no later setup is
            // skipped.
            if (!attachToParent) return
            // Inflated with no parent and appended as the last child of the content frame, so it
            // draws above the layout set by the base class.
            emptyLayout = View.inflate(this@PanasiaBaseMvpActivity, R.layout.empty_layout, null)
            findViewById<ViewGroup>(android.R.id.content)
                    .addView(emptyLayout)
            emptyLayout?.run {
                findViewById<View>(R.id.iv_empty)?.setOnClickListener {
                    var isTrueBefore = false
                    // Fragments are asked in order until one returns true from onEmptyClick, and
                    // the rest are skipped. The activity's own onEmptyClick runs only if some
                    // fragment returned true, so with no PanasiaBaseMvpFragment nothing runs.
                    for (f in supportFragmentManager.fragments) {
                        if (!isTrueBefore && f is PanasiaBaseMvpFragment<*, *>) {
                            isTrueBefore = f.onEmptyClick()
                        }
                    }
                    if (isTrueBefore) onEmptyClick()
                }
            }

            // Starts hidden; checkEmpty or showEmptyLayout reveals it.
            emptyLayout?.hide()
        }
    }

    override fun onStop() {
        super.onStop()
        // Adds to the count already raised in onCreate, so one create-then-stop cycle adds 2
        // before it is saved.
        totalDepth++
        SPUtils.getInstance().put("total_depth_tag", totalDepth)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the shared loading dialog when the activity is destroyed.
        mLoadDialog.dismiss()
    }

    /**
     * Hook for reading start arguments; it runs before the empty view is set up and gets null when
     * there is neither saved state nor an intent bundle.
     */
    open fun fetchData(bundle: Bundle?) {

    }

    /**
     * An empty collection shows the empty view; otherwise the view is hidden and f runs. For
     * example, a list of 3 items hides the view and then calls f.
     */
    fun checkEmpty(list: Collection<*>, f: (() -> Unit)? = null) {
        if (list.isEmpty()) {
            showEmptyLayout()
        } else {
            hideEmptyLayout()
            f?.invoke()
        }
    }

    /**
     * Same as the Collection overload, applied to a map.
     */
    fun checkEmpty(list: Map<*, *>, f: (() -> Unit)? = null) {
        if (list.isEmpty()) {
            showEmptyLayout()
        } else {
            hideEmptyLayout()
            f?.invoke()
        }
    }

    /**
     * Runs after a tap on the empty view, but only when a child fragment's onEmptyClick returned
     * true.
     */
    open fun onEmptyClick() {

    }

    /**
     * Builds a new dialog on each call and turns its resume, stop and dismiss actions into
     * ResumeMusicEvent, StopMusicEvent and DissMissDialogMusicEvent posts.
     */
    open fun showMusicDialog() {
        var musicDlg = MusicControllerDialog.newInstance()
        musicDlg.setListener(object : MusicControllerDialog.MusicControllerClickListener {
            override fun onResumeClick() {
                ResumeMusicEvent.post()
            }

            override fun onStopClick() {
                StopMusicEvent.post()
            }

            override fun onDismissed() {
                DissMissDialogMusicEvent.post()
            }

        })
        // The instance was just created, so this check passes on every call; the dialog is tagged
        // with CircleFragment's simple name.
        if (!musicDlg.isAdded) {
            musicDlg.show(supportFragmentManager, CircleFragment::class.java.simpleName)
        }
    }

    /**
     * Camera and write-storage permissions must both be granted before photoHelper captures with
     * REQUEST_CODE_TAKE; a denial only shows a toast.
     */
    override fun takePhoto() {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted {
                    photoHelper.capture(BaseMvpActivity.REQUEST_CODE_TAKE)
                }
                .onDenied {
                    ToastUtils.showLong(R.string.need_permission)
                }
                .start()
    }

    /**
     * Opens the picker only after read-storage permission is granted, with the chosen media
     * returned for requestCode; a denial does nothing.
     */
    override fun openLocalPics(maxSelectable: Int, countable: Boolean, capture: Boolean, imageOnly: Boolean, autoHideToolbar: Boolean, requestCode: Int) {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted {
                    // needEdit() lets subclasses switch on the picker's edit option; the default
                    // is false.
                    Matisse.from(this)
                            .choose(if (!imageOnly) MimeType.ofImage() else MimeType.ofAll(), false)
                            .countable(countable)
                            .maxSelectable(maxSelectable)
                            .capture(capture)
                            .autoHideToolbarOnSingleTap(autoHideToolbar)
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85f)
                            .imageEngine(GlideEngine())
                            .needEdit(needEdit())
                            .forResult(requestCode)
                }
                .onDenied {
                }
                .start()
    }

    /**
     * Uses the network provider when it is enabled, otherwise GPS, and reads its last known fix. A
     * fix goes to getLocationSuc. With no fix but a GPS provider on the device,
     * netWorkLocationError runs and a single GPS update is requested. With no GPS provider,
     * locationHint runs (if showHint) and then getLocationError. Denied permission calls
     * getLocationError.
     */
    open fun getLocation(showHint: Boolean = true) {
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).checkPermission(this) { b ->
            if (b) {
                val locationService = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                locationService?.run {
                    // getProviders(true) lists only enabled providers, while allProviders below
                    // also includes disabled ones.
                    val provider = if (!(getProviders(true)).contains(LocationManager.NETWORK_PROVIDER)) {
                        LocationManager.GPS_PROVIDER
                    } else {
                        LocationManager.NETWORK_PROVIDER
                    }
                    val location = getLastKnownLocation(provider)
                    if (location == null) {
                        if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
                            netWorkLocationError()
                            // One-shot request: the listener receives at most one update, on the
                            // main looper, and passes it to the hooks below.
                            requestSingleUpdate(LocationManager.GPS_PROVIDER, object : LocationListener {
                                override fun onLocationChanged(location: Location?) {
                                    locationChanged(location)
                                }

                                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                                    statusChanged(provider, status, extras)
                                }

                                override fun onProviderEnabled(provider: String?) {
                                    providerEnabled(provider)
                                }

                                override fun onProviderDisabled(provider: String?) {
                                    providerDisabled(provider)
                                }

                            }, Looper.getMainLooper())
                        } else {
                            if (showHint) {
                                locationHint()
                            }
                            getLocationError()
                        }
                    } else {
                        getLocationSuc(location)
                    }
                }
            } else {
                getLocationError()
            }
        }
    }

    open fun statusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    open fun locationChanged(location: Location?) {

    }

    open fun providerEnabled(provider: String?) {

    }

    open fun providerDisabled(provider: String?) {

    }

    open fun getLocationError() {

    }

    open fun netWorkLocationError() {

    }

    open fun getLocationSuc(location: Location) {

    }

    /**
     * Uses the same provider logic as getLocation. isSuc is read after checkPermission returns, so
     * it reflects only what the callback has set by then: true for a last known fix, false
     * otherwise, including the GPS-request path.
     */
    open fun checkLocation(): Boolean {
        var isSuc = false
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).checkPermission(this) { b ->
            if (b) {
                val locationService = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                locationService?.run {
                    val provider = if (!(getProviders(true)).contains(LocationManager.NETWORK_PROVIDER)) {
                        LocationManager.GPS_PROVIDER
                    } else {
                        LocationManager.NETWORK_PROVIDER
                    }
                    val location = getLastKnownLocation(provider)
                    if (location == null) {
                        if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
                            netWorkLocationError()
                            requestSingleUpdate(LocationManager.GPS_PROVIDER, object : LocationListener {
                                override fun onLocationChanged(location: Location?) {
                                    locationChanged(location)
                                }

                                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                                    statusChanged(provider, status, extras)
                                }

                                override fun onProviderEnabled(provider: String?) {
                                    providerEnabled(provider)
                                }

                                override fun onProviderDisabled(provider: String?) {
                                    providerDisabled(provider)
                                }

                            }, Looper.getMainLooper())
                        } else {
                            isSuc = false
                        }
                    } else {
                        isSuc = true
                    }
                }
            } else {
                isSuc = false
            }
        }
        return isSuc
    }

    /**
     * On OK the activity finishes and the system location settings screen opens; Cancel only
     * closes the alert.
     */
    open fun locationHint() {
        buildAlertContext {
            setTitle(getString(R.string.location_error_hint))
            setPositiveButton(getString(R.string.ok)) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                finish()
                startActivity(intent)
                dismiss()
            }
            setNegativeButton(getString(R.string.cancel)) {
                dismiss()
            }
            show()
        }
    }
    /**
     * Default is false; its value is passed to the picker in openLocalPics.
     */
    open fun needEdit(): Boolean {
        return false
    }

    open fun showEmptyLayout() {
        emptyLayout?.show()
    }

    open fun hideEmptyLayout() {
        emptyLayout?.hide()
    }

    /**
     * Reuses the single lazily built dialog, so repeated calls share one instance.
     */
    override fun loading(hint: String) {
        mLoadDialog.setMessage(hint)
        mLoadDialog.show()
    }

    /**
     * Same as loading(hint), but with the default hint string.
     */
    fun loading() {
        mLoadDialog.setMessage(getString(R.string.defalut_loading_hint))
        mLoadDialog.show()
    }

    /**
     * Checks isShowing first, so a call with no dialog shown does nothing.
     */
    override fun unloading() {
        if (mLoadDialog.isShowing) mLoadDialog.dismiss()
    }
}
