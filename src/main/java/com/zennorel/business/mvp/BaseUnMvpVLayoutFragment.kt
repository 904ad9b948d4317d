package com.zennorel.business.mvp

abstract class BaseUnMvpVLayoutFragment : BaseVLayoutFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {
    protected open var presenter: UnMvpConstract.Presenter = UnMvpImpl()

    // The base class reads mPresenter while it is being constructed, before this class's own
    // presenter field is set; that one read gets a throwaway UnMvpImpl.
    override var mPresenter: BaseMvpPresenter<BaseMvpView>
        get() = (presenter ?: UnMvpImpl()) as BaseMvpPresenter<BaseMvpView>
        set(presenter) {
        // Throws ClassCastException if the given presenter does not implement
        // UnMvpConstract.Presenter.
        this.presenter = presenter as UnMvpConstract.Presenter
    }
}
