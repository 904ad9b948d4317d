/*
 * Binds song rows with title and singer text, tolerating a null holder or song.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.Song
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: MusicListAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 */
class MusicListAdapter : BaseQuickAdapter<Song, BaseViewHolder>(R.layout.adapter_music_item) {

    override fun convert(holder: BaseViewHolder?, item: Song?) {
        renderItem(holder, item)
    }

    private fun renderItem(holder: BaseViewHolder?, song: Song?) {
        // A null song sets both texts to null; a null holder skips binding.
        holder?.setText(R.id.tv_name, song?.title)
            ?.setText(R.id.tv_singer, song?.singer)

    }
}
