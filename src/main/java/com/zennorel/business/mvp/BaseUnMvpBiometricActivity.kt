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
    override fun getMPresenter(): BaseMvpPresenter<BaseMvpView> = getUnPresenter() as BaseMvpPresenter<BaseMvpView>

    override fun setMPresenter(mPresenter: BaseMvpPresenter<BaseMvpView>) {
        // Any presenter that is not a UnMvpConstract.Presenter throws ClassCastException here.
        setUnPresenter(mPresenter as UnMvpConstract.Presenter)
    }

    protected open fun getUnPresenter(): UnMvpConstract.Presenter = presenter

    protected open fun setUnPresenter(mPresenter: UnMvpConstract.Presenter) {
        presenter = mPresenter
    }

}
