/*
 * Runs subclass setup inside onCreate in the order initView, initData, initListener, so views
 * exist before data loads; initData gets no saved state.
 */
package com.zennorel.panasia.ui.me.base

import android.os.Bundle

import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity

abstract class BaseMeUnMvpActivity : PanasiaBaseUnMvpActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
    }


    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()




}
