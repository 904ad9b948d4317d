/*
 * Gives activities that need no real presenter an MVP base whose presenter is always a fresh
 * UnMvpImpl.
 */
package com.zennorel.panasia.base.activity

import com.zennorel.business.mvp.UnMvpConstract
import com.zennorel.business.mvp.UnMvpImpl

/**
 * 无Mvp的activity基类
 */
abstract class PanasiaBaseUnMvpActivity : PanasiaBaseMvpActivity<UnMvpConstract.View, UnMvpConstract.Presenter>() {
    override var mPresenter: UnMvpConstract.Presenter = UnMvpImpl()
}
