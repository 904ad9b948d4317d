/*
 * Presenter that gives its view the emoji list, trying the cached map before the local asset
 * parse. Both sources are concatenated, and only the first map emitted is used. Each icon in it
 * then gets its drawable loaded from assets, and a non-empty list goes to showEmojis. The
 * subscription is registered through addSubscription.
 */
package com.zennorel.business.emoji.mvp

import com.zennorel.business.emoji.cache.EmojiCache
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.mvp.BaseMvpPresenterImpl

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

class EmojiImpl : BaseMvpPresenterImpl<EmojiContract.View>(), EmojiContract.Presenter {

    override fun loadEmojis() {
        val observableLocal = Observable.create(ObservableOnSubscribe<LinkedHashMap<String, EmojiIcon>> { e ->
            val context = mView?.getContext()!!
            e.onNext(EmojiIcon.loadIcons(context))
            e.onComplete()
        }).map { t ->
            EmojiCache.getInstance().putIcons(EmojiIcon.category, t)
            t
        }

        val observableCache = Observable.create(ObservableOnSubscribe<LinkedHashMap<String, EmojiIcon>> { it ->
            val icons = EmojiCache.getInstance().getIcons(EmojiIcon.category)
            if (icons != null && icons.isNotEmpty()) {
                it.onNext(icons)
            }
            it.onComplete()
        })

        // concat subscribes to observableLocal only after observableCache completes, and
        // firstElement stops after one map. When observableCache emits, putIcons is not called.
        val subscription = Observable.concat(observableCache, observableLocal).compose(applyNetworkSchedulers()).firstElement().map { t ->
                    val list = ArrayList<EmojiIcon>()
                    t.keys.forEachIndexed { index, key ->
                        t[key]?.let {
                            // This sets the drawable on the map's own EmojiIcon objects, which are
                            // the cached ones when the map came from the cache.
                            it.drawable = EmojiIcon.loadDrawable(mView?.getContext()!!, it.file)
                            list.add(it)
                        }

                    }
                    list
                }.subscribe(Consumer {
            // An empty list, for example from XML with no Emoticon entries, is not shown. Errors
            // are only printed.
            if (it.isNotEmpty()) {
                mView?.showEmojis(it)
            }
        }, Consumer { t: Throwable -> t.printStackTrace() })
        addSubscription(subscription)
    }
}
