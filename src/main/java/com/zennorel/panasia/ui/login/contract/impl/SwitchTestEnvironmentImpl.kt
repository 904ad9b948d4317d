/*
 * Switching the test environment wipes local state off the main thread and then tells the view.
 * The default SharedPreferences are cleared, the request token and user id are removed, and the
 * cached news, article, circle and question rows are deleted on the IO scheduler. One value is
 * then emitted on the main thread, and onSwitched calls switchSuccess.
 */
package com.zennorel.panasia.ui.login.contract.impl

import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.login.contract.SwitchTestEnvironmentContract
import com.blankj.utilcode.util.SPUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SwitchTestEnvironmentImpl : BaseMvpBridgePresenterImpl<SwitchTestEnvironmentContract.View>(), SwitchTestEnvironmentContract.Presenter {

    /**
     * 切换测试环境
     */
    override fun switchEnvironment() {
        // The value 1 is emitted only after every clearing step has returned; onSwitched ignores
        // its number.
        Observable.create(ObservableOnSubscribe<Int> { e ->
            SPUtils.getInstance().clear()
            RetrofitClient.removeToken()
            RetrofitClient.clearUserId()

            DatabaseHelper.newsListDao.deleteAllNewsList()
            DatabaseHelper.articleModelDao.deleteAllArticles()
            DatabaseHelper.circleModelDao.deleteQuestions()
            DatabaseHelper.questionModelDao.deleteAllQuestions()
            e.onNext(1)
            e.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(integer: Int) {
                        onSwitched(integer)
                    }

                    // An exception thrown by any clearing step ends up here, and switchSuccess is
                    // not called.
                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    private fun onSwitched(i: Int) {
        mView?.switchSuccess()
    }
}
