/*
 * Fixes the setup order for fragments: once the host activity is created, subclasses run initData
 * with any saved state, then initView, then initListener.
 */
package com.zennorel.panasia.ui.me.base

import android.os.Bundle

import com.zennorel.business.mvp.BaseUnMvpFragment

abstract  class BaseMeMvpFragment : BaseUnMvpFragment() {



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData(savedInstanceState)
        initView()
        initListener()
    }


    abstract  fun initData(savedInstanceState: Bundle?)
    abstract  fun initView()
    abstract fun initListener()


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
