package com.zennorel.business.mvp

/**
 * BaseUnMvpBiometricFragment
 *
 */
abstract class BaseUnMvpBiometricFragment : BaseBiometricFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {

    /**
     * Defaults to UnMvpImpl so the fragment works without a custom presenter.
     */
    private var presenter: UnMvpConstract.Presenter = UnMvpImpl()

    override fun getMPresenter(): BaseMvpPresenter<BaseMvpView> = getUnPresenter() as BaseMvpPresenter<BaseMvpView>

    override fun setMPresenter(mPresenter: BaseMvpPresenter<BaseMvpView>) {
        // The cast fails with ClassCastException for presenters outside UnMvpConstract.
        setUnPresenter(mPresenter as UnMvpConstract.Presenter)
    }

    protected open fun getUnPresenter(): UnMvpConstract.Presenter = presenter

    protected open fun setUnPresenter(mPresenter: UnMvpConstract.Presenter) {
        presenter = mPresenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
