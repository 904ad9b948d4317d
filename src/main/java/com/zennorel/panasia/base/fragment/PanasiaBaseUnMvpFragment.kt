package com.zennorel.panasia.base.fragment

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.business.mvp.UnMvpConstract
import com.zennorel.business.mvp.UnMvpImpl

/**
 * Fragment without its own presenter; it always holds an UnMvpImpl unless a presenter is set.
 */
abstract class PanasiaBaseUnMvpFragment : PanasiaBaseMvpFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>>(){
     protected var presenter: UnMvpConstract.Presenter = UnMvpImpl()

     // The base class reads mPresenter while it is constructed, before presenter is set; that
     // read gets a throwaway UnMvpImpl.
     override var mPresenter: BaseMvpPresenter<BaseMvpView>
        get() = ((presenter as UnMvpConstract.Presenter?) ?: UnMvpImpl()) as BaseMvpPresenter<BaseMvpView>
        set(boolean) {
        // Any presenter passed in must also implement UnMvpConstract.Presenter, or this cast
        // throws ClassCastException.
        presenter = boolean as UnMvpConstract.Presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
