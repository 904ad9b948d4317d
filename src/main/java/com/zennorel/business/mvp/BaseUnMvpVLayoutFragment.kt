package com.zennorel.business.mvp

abstract class BaseUnMvpVLayoutFragment : BaseVLayoutFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {
    protected open var presenter: UnMvpConstract.Presenter = UnMvpImpl()

    override fun getMPresenter(): BaseMvpPresenter<BaseMvpView>? {
        return presenter as BaseMvpPresenter<BaseMvpView>?
    }

    override fun setMPresenter(presenter: BaseMvpPresenter<BaseMvpView>) {
        // Throws ClassCastException if the given presenter does not implement
        // UnMvpConstract.Presenter.
        this.presenter = presenter as UnMvpConstract.Presenter
    }
}
