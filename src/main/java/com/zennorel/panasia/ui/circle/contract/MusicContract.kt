/*
 * Declares a music-list presenter that loads a first or a further batch from the current count and
 * a mutable song list, and a view told when each finishes, with a sort value and the songs.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.Song

interface MusicContract {

    interface Presenter: BaseMvpPresenter<MusicContract.View> {
        fun getMusicList(currentCount: Int, songs: MutableList<Song>)
        fun loadMoreMusicList(currentCount: Int, songs: MutableList<Song>)
    }

    interface View : BaseMvpView {
        fun getMusicListFinish(sort: Int, songs: MutableList<Song>)
        fun loadMoreMusicListFinish(sort: Int, songs: MutableList<Song>)
    }
}
