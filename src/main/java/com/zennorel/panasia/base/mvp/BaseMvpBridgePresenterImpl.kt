/*
 * Connects RxJava streams and coroutines to the attached view for presenters. Every subscribe
 * helper sends its failures through apiError with a forceLogin flag and adds its Disposable to
 * mSubscriptions. The helpers differ in threading and error handling. The bridge forms apply no
 * schedulers and hand errors to the caller. The simple forms compose the network schedulers and
 * show errors on the view. The loading forms work on the io scheduler and switch the view's
 * loading indicator on the main thread. launch runs a suspend block on Dispatchers.IO and toggles
 * loading on the main dispatcher, and detachView cancels the MainScope that backs
 * coroutineContext.
 */
package com.zennorel.panasia.base.mvp

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.error.ApiException
import com.zennorel.panasia.api.manager.apiError
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseMvpBridgePresenterImpl<V : BaseMvpView> : BaseMvpPresenterImpl<V>(), CoroutineScope {

    /**
     * Supplies coroutineContext, so the CoroutineScope methods of this presenter run on the main
     * dispatcher until detachView cancels it.
     */
    private val scope = MainScope()

    /**
     * Applies no schedulers, so the caller decides the threading. A throwable goes to apiError
     * with forceLogin, and onError is called only from apiError's callback, which receives an
     * ApiException.
     */
    protected inline fun <T> Observable<T>.bridgeSubscribe(
        crossinline onNext: (t: T) -> Unit,
        noinline onError: ((ApiException) -> Unit),
        forceLogin: Boolean = true
    ): Disposable {
        return subscribe({
                onNext(it)
            }, {
                it.apiError(forceLogin, {
                    onError(it)
                })
            }).also { mSubscriptions.add(it) }
    }

    /**
     * Same flow as the Observable form, for a Flowable.
     */
    protected inline fun <T> Flowable<T>.bridgeSubscribe(
        crossinline onNext: (t: T) -> Unit,
        noinline onError: ((ApiException) -> Unit),
        forceLogin: Boolean = true
    ): Disposable {
        return subscribe({
                onNext(it)
            }, {
                it.apiError(forceLogin, {
                    onError(it)
                })
            }).also { mSubscriptions.add(it) }
    }

    /**
     * Same flow as the Observable form, for a Single.
     */
    protected inline fun <T> Single<T>.bridgeSubscribe(
        crossinline onNext: (t: T) -> Unit,
        noinline onError: ((ApiException) -> Unit),
        forceLogin: Boolean = true
    ): Disposable {
        return subscribe({
                onNext(it)
            }, {
                it.apiError(forceLogin, {
                    onError(it)
                })
            }).also { mSubscriptions.add(it) }
    }

    /**
     * Errors always go to mView?.showError with the ApiException message, so nothing is shown once
     * the view is null.
     */
    protected inline fun <T> Observable<T>.simpleBridgeSubscribe(crossinline onNext: (t: T) -> Unit, forceLogin: Boolean = true): Disposable {
        return compose(applyNetworkSchedulers()).subscribe({
            onNext(it)
        }, {
            it.apiError(forceLogin, { mView?.showError(it.message) })
        }).also { mSubscriptions.add(it) }
    }

    /**
     * Flowable counterpart, composed with applyNetworkSchedulersF.
     */
    protected inline fun <T> Flowable<T>.simpleBridgeSubscribe(crossinline onNext: (t: T) -> Unit, forceLogin: Boolean = true): Disposable {
        return compose(applyNetworkSchedulersF()).subscribe({
            onNext(it)
        }, {
            it.apiError(forceLogin, { mView?.showError(it.message) })
        }).also { mSubscriptions.add(it) }
    }

    /**
     * Single counterpart, composed with applyNetworkSchedulersS.
     */
    protected inline fun <T> Single<T>.simpleBridgeSubscribe(crossinline onNext: (t: T) -> Unit, forceLogin: Boolean = true): Disposable {
        return compose(applyNetworkSchedulersS()).subscribe({
            onNext(it)
        }, {
            it.apiError(forceLogin, { mView?.showError(it.message) })
        }).also { mSubscriptions.add(it) }
    }

    protected inline fun <T> Observable<T>.loadingBridgeSubscribe(crossinline onNext: (t: T) -> Unit,
                                                                  noinline onError: ((ApiException) -> Unit)? = null,
                                                                  forceLogin: Boolean = true): Disposable {
        // The source is subscribed on io, because the subscribeOn nearest the source wins. The
        // doOnSubscribe callback runs on the main thread, set by the later subscribeOn below it,
        // so loading() can touch the view. observeOn then delivers results on the main thread.
        return this.subscribeOn(Schedulers.io())
                .doOnSubscribe { mView?.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // unloading runs before onNext, so the indicator is cleared before the caller
                    // sees the value.
                    mView?.unloading()
                    onNext(it)
                }, {
                    it.apiError(forceLogin, {
                        // On failure the indicator is cleared only inside apiError's callback, so
                        // it stays shown if apiError does not call back.
                        mView?.unloading()
                        // A null onError falls back to showing the message on the view, and a
                        // given onError replaces that display.
                        if (onError == null) {
                            mView?.showError(it.message)
                        } else {
                            onError(it)
                        }
                    })

                }).also { mSubscriptions.add(it) }
    }

    /**
     * Flowable counterpart with the same scheduler order and loading handling.
     */
    protected inline fun <T> Flowable<T>.loadingBridgeSubscribe(crossinline onNext: (t: T) -> Unit,
                                                                noinline onError: ((ApiException) -> Unit)? = null,
                                                                forceLogin: Boolean = true): Disposable {
        return this.subscribeOn(Schedulers.io())
                .doOnSubscribe { mView?.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.unloading()
                    onNext(it)
                }, {
                    it.apiError(forceLogin, {
                        mView?.unloading()
                        if (onError == null) {
                            mView?.showError(it.message)
                        } else {
                            onError(it)
                        }
                    })

                }).also { mSubscriptions.add(it) }
    }

    /**
     * Single counterpart with the same scheduler order and loading handling.
     */
    protected inline fun <T> Single<T>.loadingBridgeSubscribe(
            crossinline onNext: (t: T) -> Unit,
            noinline onError: ((ApiException) -> Unit)? = null,
            forceLogin: Boolean = true
    ): Disposable {
        return this.subscribeOn(Schedulers.io())
                .doOnSubscribe { mView?.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.unloading()
                    onNext(it)
                }, {
                    it.apiError(forceLogin, {
                        mView?.unloading()
                        if (onError == null) {
                            mView?.showError(it.message)
                        } else {
                            onError(it)
                        }
                    })

                }).also { mSubscriptions.add(it) }
    }

    // A trailing lambda goes to a function's last parameter, so `simpleBridgeSubscribe { }` and
    // `loadingBridgeSubscribe { }` need these forms, where onNext is the only parameter.
    protected inline fun <T> Observable<T>.simpleBridgeSubscribe(crossinline onNext: (t: T) -> Unit) = simpleBridgeSubscribe({ onNext(it) }, true)

    protected inline fun <T> Flowable<T>.simpleBridgeSubscribe(crossinline onNext: (t: T) -> Unit) = simpleBridgeSubscribe({ onNext(it) }, true)

    protected inline fun <T> Single<T>.simpleBridgeSubscribe(crossinline onNext: (t: T) -> Unit) = simpleBridgeSubscribe({ onNext(it) }, true)

    protected inline fun <T> Observable<T>.loadingBridgeSubscribe(crossinline onNext: (t: T) -> Unit) = loadingBridgeSubscribe({ onNext(it) }, null)

    protected inline fun <T> Flowable<T>.loadingBridgeSubscribe(crossinline onNext: (t: T) -> Unit) = loadingBridgeSubscribe({ onNext(it) }, null)

    protected inline fun <T> Single<T>.loadingBridgeSubscribe(crossinline onNext: (t: T) -> Unit) = loadingBridgeSubscribe({ onNext(it) }, null)

    /**
     * cancel() uses this presenter as a CoroutineScope, so it cancels the MainScope job behind
     * coroutineContext.
     */
    override fun detachView() {
        super.detachView()
        cancel()
    }

    /**
     * Delegates to the MainScope, so coroutines started on this presenter share its job and main
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() =scope.coroutineContext
    /**
     * For example, launch { load() } shows loading on Main, runs load() on IO, and then hides
     * loading on Main. Passing loading = false skips both calls on success.
     */
    protected fun launch(
        forceLogin: Boolean = true,
        loading: Boolean = true,
        onError:((ApiException)->Unit)?=null,
        func:suspend () -> Unit
    ){
        // Started in GlobalScope, so this job is not a child of coroutineContext.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main){
                    if(loading)
                    mView?.loading()
                }
                // Checks the GlobalScope coroutine launched here before running func.
                if (isActive){
                    func()
                }
                withContext(Dispatchers.Main){
                    if(loading)
                    mView?.unloading()
                }
            } catch (e:Exception){
                withContext(Dispatchers.Main) {
                    // Called whatever the loading flag is, so a failure always clears the
                    // indicator.
                    mView?.unloading()
                    e.apiError(forceLogin, {
                        // Here isActive belongs to the withContext block.
                        if (isActive){
                            onError?.invoke(it)
                        }
                        // Runs even when onError was given, so a caller's handler and the view's
                        // error message both appear.
                        mView?.showError(it.message)
                    })
                }
            }
        }
    }



}
