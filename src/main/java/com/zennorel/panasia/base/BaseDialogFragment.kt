package com.zennorel.panasia.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * 모달 기반 Dialog를 위한 확장 BaseDialogFragment
 * 일반적인 DialogFragment 기능을 제공합니다
 */
abstract class BaseDialogFragment : DialogFragment() {
    
    companion object {
        private val WRAP_MODE = 1
        private val DEFAULT_DIM_AMOUNT = 1.0f
    }
    
    // View 캐시
    private var viewCache: HashMap<Int, View?>? = null
    
    // 기본 속성
    private var sizeMode = -1
    private var dimAmount = DEFAULT_DIM_AMOUNT
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 레이아웃 인플레이션 후 View 초기화
        val view = inflater.inflate(getLayoutId(), container, false)
        
        // 서브클래스의 구현
        initViews(view)
        
        // Dialog window 설정
        setupWindow()
        
        return view
    }
    
    
    /**
     * Dialog window 설정
     */
    private fun setupWindow() {
        // This runs in onCreateView, before the inflated view is set as the dialog content,
        // because requestFeature must come before content is added.
        val window = dialog!!.window!!
        // 기본 배경을 투명하게 설정
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        // 타이틀 숨김
        window.requestFeature(Window.FEATURE_NO_TITLE)
    }
    
    
    abstract fun getLayoutId(): Int
    
    
    /**
     * View 초기화 - 서브클래스에서 반드시 구현해야 합니다
     * @param view View
     */
    protected abstract fun initViews(view: View?)
    
    /**
     * 캐시된 View 조회
     * @param viewId View ID
     * @return View 또는 null
     */
    open fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        
        // A miss, including a cached null, triggers a fresh findViewById, so ids not yet in the
        // layout are looked up again later.
        var view = viewCache!!.get(viewId)
        if (view == null) {
            // Without a root view nothing is cached, so a lookup before onCreateView finishes can
            // succeed on a later call.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View?>(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }
    
    /**
     * View 캐시 정리
     */
    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
    
    override fun onStart() {
        super.onStart()
        
        // 배경 투명도 설정
        if (dimAmount != DEFAULT_DIM_AMOUNT) {
            // The dim amount is written in onStart, when the dialog window exists; the default
            // value leaves the window's own dim untouched.
            val window = dialog?.window!!
            val params = window.getAttributes()
            params.dimAmount = dimAmount
            window.setAttributes(params)
        }
    }
    
    /**
     * Dialog 크기 모드 설정
     * @param mode 크기 모드 (WRAP_MODE: 콘텐츠에 맞춤)
     */
    protected fun setSizeMode(mode: Int) {
        this.sizeMode = mode
        // If the dialog does not exist yet, only the mode is recorded and the window is not
        // resized.
        updateWindowSize()
    }
    
    /**
     * Window 크기 업데이트
     */
    fun updateWindowSize() {
        val dialog = getDialog()
        if (dialog == null) return
        
        val dm = DisplayMetrics()
        val windowManager = requireActivity().getWindowManager()
        windowManager.getDefaultDisplay().getMetrics(dm)
        val width = dm.widthPixels
        
        if (this.sizeMode == WRAP_MODE) {
            // 콘텐츠에 맞춤
            val window = dialog.getWindow()
            if (window != null) {
                window.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            // 기본: 화면 너비의 80%
            val window = dialog.getWindow()
            if (window != null) {
                window.setLayout(
                    (width * 0.8).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
    
    /**
     * 배경 투명도 설정
     * @param amount 투명도 (0.0 = 완전히 투명, 1.0 = 완전히 불투명)
     */
    protected fun setDimAmount(amount: Float) {
        // Only stored here; it takes effect at the next onStart.
        this.dimAmount = amount
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped before any new view
        // is inflated.
        clearViewCache()
    }
}
