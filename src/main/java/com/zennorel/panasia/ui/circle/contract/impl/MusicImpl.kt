/*
 * Pages an in-memory song list for the view. Each call sends the first MUSIC_COUNT * currentCount
 * songs, or the whole list when it is no longer than that, and reports currentCount + 1 as the
 * next count.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.contract.MusicContract
import com.zennorel.panasia.ui.circle.model.Song

class MusicImpl : MusicContract.Presenter, BaseMvpBridgePresenterImpl<MusicContract.View>() {

    override fun getMusicList(currentCount: Int, mutableList: MutableList<Song>) {
        val musicList = ArrayList<Song>()
        // Example: with currentCount 2 and more than 2 * MUSIC_COUNT songs, the first 2 *
        // MUSIC_COUNT songs go to the view with 3 as the next count; copying via addAll keeps the
        // result independent of the caller's list.
        if (mutableList.size > Global.MUSIC_COUNT * currentCount) {
            musicList.addAll(mutableList.subList(0, Global.MUSIC_COUNT * currentCount))
            mView?.getMusicListFinish(currentCount + 1, musicList)
        } else {
            musicList.addAll(mutableList)
            mView?.getMusicListFinish(currentCount + 1, musicList)
        }
    }

    override fun loadMoreMusicList(currentCount: Int, mutableList: MutableList<Song>) {
        val musicList = ArrayList<Song>()
        if (mutableList.size > Global.MUSIC_COUNT * currentCount) {
            musicList.addAll(mutableList.subList(0, Global.MUSIC_COUNT * currentCount))
            mView?.loadMoreMusicListFinish(currentCount + 1, musicList)
        } else {
            // Unlike getMusicList, this branch passes the caller's own list rather than a copy.
            mView?.loadMoreMusicListFinish(currentCount + 1, mutableList)
        }
    }
}
