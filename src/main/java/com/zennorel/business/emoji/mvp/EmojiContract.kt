/*
 * Pairs the emoji view, which receives a list of icons to show, with the presenter that loads
 * them.
 */
package com.zennorel.business.emoji.mvp

import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object EmojiContract {

    interface View : BaseMvpView {
        fun showEmojis(emojis: List<EmojiIcon>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEmojis()
    }
}
