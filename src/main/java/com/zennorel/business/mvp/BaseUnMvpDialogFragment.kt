/*
 * Dialog fragment base for screens without a dedicated presenter; it keeps an UnMvpImpl and routes
 * the base class's presenter getter and setter through overridable getUnPresenter and
 * setUnPresenter.
 */
package com.zennorel.business.mvp

/**
 * BaseUnMvpDialogFragment
 *
 */
abstract class BaseUnMvpDialogFragment : BaseMvpDialogFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {

    private var presenter: UnMvpConstract.Presenter = UnMvpImpl()

    /**
     * The cast throws ClassCastException if the given presenter does not implement
     * UnMvpConstract.Presenter.
     */
    override fun setPresenter(mPresenter: BaseMvpPresenter<BaseMvpView>) {
        setUnPresenter(mPresenter as UnMvpConstract.Presenter)
    }


    override fun getPresenter(): BaseMvpPresenter<BaseMvpView> = getUnPresenter() as BaseMvpPresenter<BaseMvpView>

    protected open fun getUnPresenter(): UnMvpConstract.Presenter = presenter

    protected open fun setUnPresenter(mPresenter: UnMvpConstract.Presenter) {
        presenter = mPresenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
