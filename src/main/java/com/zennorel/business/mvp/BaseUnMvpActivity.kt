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

    // The base class reads mPresenter while it is being constructed, before this class's own
    // presenter field is set; that one read gets a throwaway UnMvpImpl.
    override var mPresenter: BaseMvpPresenter<BaseMvpView>
        get() = (presenter ?: UnMvpImpl()) as BaseMvpPresenter<BaseMvpView>
        set(mPresenter) {
        // Only UnMvpConstract.Presenter instances are accepted; any other presenter throws
        // ClassCastException.
        setUnPresenter(mPresenter as UnMvpConstract.Presenter)
    }

    protected open fun getUnPresenter(): UnMvpConstract.Presenter = presenter

    protected open fun setUnPresenter(mPresenter: UnMvpConstract.Presenter) {
        presenter = mPresenter
    }

}
