package com.zennorel.business.mvp

/**
 * BaseUnMvpBiometricActivity
 *
 */
abstract class BaseUnMvpBiometricActivity : BaseBiometricActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {

    private var presenter: UnMvpConstract.Presenter =
        UnMvpImpl()

    /**
     * Goes through getUnPresenter so an override of it also changes the presenter used here.
     */
    // The base class reads mPresenter while it is being constructed, before this class's own
    // presenter field is set; that one read gets a throwaway UnMvpImpl.
    override var mPresenter: BaseMvpPresenter<BaseMvpView>
        get() = (getUnPresenter() ?: UnMvpImpl()) as BaseMvpPresenter<BaseMvpView>
        set(mPresenter) {
        // Any presenter that is not a UnMvpConstract.Presenter throws ClassCastException here.
        setUnPresenter(mPresenter as UnMvpConstract.Presenter)
    }

    protected open fun getUnPresenter(): UnMvpConstract.Presenter = presenter

    protected open fun setUnPresenter(mPresenter: UnMvpConstract.Presenter) {
        presenter = mPresenter
    }

}
