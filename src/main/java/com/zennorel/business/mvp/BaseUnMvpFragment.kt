package com.zennorel.business.mvp

/**
 * BaseUnMvpFragment
 *
 */
abstract class BaseUnMvpFragment : BaseMvpFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {

    /**
     * Defaults to UnMvpImpl so the fragment works without a custom presenter.
     */
    private var presenter: UnMvpConstract.Presenter = UnMvpImpl()

    // The base class reads mPresenter while it is being constructed, before this class's own
    // presenter field is set; that one read gets a throwaway UnMvpImpl.
    override var mPresenter: BaseMvpPresenter<BaseMvpView>
        get() = (getUnPresenter() ?: UnMvpImpl()) as BaseMvpPresenter<BaseMvpView>
        set(mPresenter) {
        // The cast throws ClassCastException for any presenter outside UnMvpConstract.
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
