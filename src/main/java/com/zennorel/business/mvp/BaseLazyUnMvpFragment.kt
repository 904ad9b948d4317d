/*
 * Gives a display-only lazy fragment a presenter that lives in a field and starts as UnMvpImpl.
 */
package com.zennorel.business.mvp

/**
 * 只用于显示
 */
abstract class BaseLazyUnMvpFragment : BaseLazyMvpFragment<UnMvpConstract.View, UnMvpConstract.Presenter>() {
    override var mPresenter: UnMvpConstract.Presenter
        get() = getUnMvpPresenter()
        set(presenter) {
        setUnMvpPresenter(presenter)
    }

    /**
     * Reads and writes of mPresenter go to this field through the overridable accessors.
     */
    private var unMvpPresenter: UnMvpConstract.Presenter = UnMvpImpl()

    protected open fun getUnMvpPresenter(): UnMvpConstract.Presenter {
        return unMvpPresenter
    }
    protected open fun setUnMvpPresenter(presenter: UnMvpConstract.Presenter) {
        this.unMvpPresenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
