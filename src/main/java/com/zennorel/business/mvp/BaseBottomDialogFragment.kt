/*
 * Base for bottom dialogs that need no presenter of their own. It holds a UnMvpImpl by default,
 * and a presenter given to onPresenterReady replaces it. getPresenter returns whichever one is
 * held.
 */
package com.zennorel.business.mvp

/**
 * 默认使用[UnMvpImpl]作为presenter的底部弹窗基类
 */
abstract class BaseBottomDialogFragment : BaseMvpBottomDialogFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>() {
    private var presenter : UnMvpConstract.Presenter = UnMvpImpl()

    override fun onPresenterReady(presenter: BaseMvpPresenter<BaseMvpView>) {
        // The cast throws ClassCastException if the presenter does not implement
        // UnMvpConstract.Presenter.
        setPresenter(presenter as UnMvpConstract.Presenter)
    }

    override fun getPresenter(): BaseMvpPresenter<BaseMvpView> {
        return getUnMvpPresenter() as BaseMvpPresenter<BaseMvpView>
    }

    protected fun getUnMvpPresenter(): UnMvpConstract.Presenter {
        return presenter
    }

    /**
     * 替换默认的presenter
     */
    protected fun setPresenter(presenter: UnMvpConstract.Presenter) {
        this.presenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
