package com.zennorel.business.mvp

/**
 * The presenter of screens that need no presenter logic.
 */
class UnMvpImpl : BaseMvpPresenterImpl<UnMvpConstract.View>(), UnMvpConstract.Presenter
