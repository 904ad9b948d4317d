package com.zennorel.business.mvp

/**
 * BaseUnMvpActivity
 *
 */
abstract class BaseUnMvpActivity : BaseMvpActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {

    /**
     * Starts with a UnMvpImpl so the activity has a presenter without a subclass providing one.
     */
    private var presenter: UnMvpConstract.Presenter = UnMvpImpl()

    override fun getMPresenter(): BaseMvpPresenter<BaseMvpView> = presenter as BaseMvpPresenter<BaseMvpView>

    override fun setMPresenter(mPresenter: BaseMvpPresenter<BaseMvpView>) {
        // Only UnMvpConstract.Presenter instances are accepted; any other presenter throws
        // ClassCastException.
        setUnPresenter(mPresenter as UnMvpConstract.Presenter)
    }

    protected open fun getUnPresenter(): UnMvpConstract.Presenter = presenter

    protected open fun setUnPresenter(mPresenter: UnMvpConstract.Presenter) {
        presenter = mPresenter
    }

}
