/*
 * Base presenter that holds the attached view and a CompositeDisposable of its subscriptions, and
 * offers Rx transformers for threading and server-error checks. attachView must come before
 * subscriptions are added, and detachView disposes them and drops the view. distribut routes a
 * BaseModel to a success or error callback, and may trigger a login first.
 */
package com.zennorel.business.mvp

import android.content.Context
import com.zennorel.business.base.ActivityStack
import com.zennorel.business.base.BaseModel
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.error.ApiException
import com.zennorel.core.error.ExceptionEngine
import com.zennorel.core.error.ServerException
import com.zennorel.core.util.UIUtil
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter implementation for base activity
 *
 */
open class BaseMvpPresenterImpl<V : BaseMvpView> : BaseMvpPresenter<V> {
    var mView: V? = null
        protected set
    /**
     * A fresh instance is created on each attach because a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    var mSubscriptions: CompositeDisposable = CompositeDisposable()
        protected set

    override fun attachView(view: V) {
        mSubscriptions = CompositeDisposable()
        mView = view
    }

    override fun detachView() {
        // Disposing cancels every tracked subscription so no result reaches a view that has gone.
        mSubscriptions.dispose()
        mSubscriptions.clear()
        mView = null
    }

    /**
     * A null disposable is silently ignored.
     */
    protected fun addSubscription(subscription: Disposable?) {
        subscription?.let {
            this.mSubscriptions.add(it)
        }
    }

    /**
     * Lets a model through only when code is 200 and state is 1; for example, code 200 with state
     * 0 throws a ServerException inside map, which ends the stream with onError.
     */
    protected fun <OT : BaseModel> applyErrorEngine(): ObservableTransformer<OT, OT> {
        return ObservableTransformer { upstream ->
            upstream.map { throwQ ->
                if (throwQ.code == 200 && throwQ.state == 1) {

                } else {
                    throw ServerException(throwQ.code, throwQ.message)
                }

                return@map throwQ

            }
        }

    }

    /**
     * Upstream work runs on the io scheduler and results are delivered on the Android main thread;
     * the F, S and M variants below do the same for Flowable, Single and Maybe.
     */
    fun <OT> applyNetworkSchedulers(): ObservableTransformer<OT, OT> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(defaultNetworkScheduler()).observeOn(defaultMainThreadScheduler())
        }
    }


    protected fun <OT> applyNetworkSchedulersF(): FlowableTransformer<OT, OT> {
        return FlowableTransformer { upstream ->
            upstream.subscribeOn(defaultNetworkScheduler()).observeOn(defaultMainThreadScheduler())
        }

    }

    protected fun <OT> applyNetworkSchedulersS(): SingleTransformer<OT, OT> {
        return SingleTransformer { upstream ->
            upstream.subscribeOn(defaultNetworkScheduler()).observeOn(defaultMainThreadScheduler())
        }
    }

    protected fun <OT> applyNetworkSchedulersM(): MaybeTransformer<OT, OT> {
        return MaybeTransformer { upstream ->
            upstream.subscribeOn(defaultNetworkScheduler()).observeOn(defaultMainThreadScheduler())
        }
    }

    /**
     * Same as the network variant but for CPU-bound work on the computation scheduler.
     */
    protected fun <OT> applyComputeSchedulers(): ObservableTransformer<OT, OT> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(defaultComputeScheduler()).observeOn(defaultMainThreadScheduler())
        }
    }

    /**
     * Uses the attached view's context and falls back to UIUtil's context once the view is
     * detached.
     */
    protected fun getContext(): Context {
        return mView?.getContext() ?: UIUtil.getContext()
    }

    protected fun defaultComputeScheduler(): Scheduler {
        return Schedulers.computation()
    }

    protected fun defaultNetworkScheduler(): Scheduler {
        return Schedulers.io()
    }

    protected fun defaultMainThreadScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    /**
     * Success depends on state being 1 alone; unlike applyErrorEngine, code is not checked here.
     */
    protected fun <T : BaseModel> distribut(
        showlogin: Boolean = true,
        model: T,
        block: (model: T) -> Unit,
        error: (e: ApiException) -> Unit
    ) {
        if (model.state == 1) {
            block.invoke(model)
        } else {
            val exception = ServerException(model.code, model.message)
            if (showlogin) {
                // With showlogin true and code 400100, the login flow opens on the top activity
                // with the server message, and the error callback is still invoked afterwards.
                if (exception.code == 400100)
                    AwesomeQlyApplication.instance
                        .login(ActivityStack.newInstance().topActivity, model.message)
            }

            error.invoke(ExceptionEngine.toApiException(exception))
        }
    }
}
