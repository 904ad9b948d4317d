/*
 * Queries the media store for audio on shared storage and turns each row into a Song, sorted by
 * title.
 */
package com.zennorel.panasia.ui.circle.utils

import android.content.Context
import android.provider.MediaStore
import com.zennorel.panasia.ui.circle.model.Song

/**
 * Reads the music files on the device from the media store, for the music picker.
 */
object AudioUtils {
    @JvmStatic
    fun getAllSongs(context: Context): ArrayList<Song> {
        val songs = ArrayList<Song>()
        // The positions here match the indexes 0 to 4 read in the loop below.
        val columns = arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE)
        // Keeps only rows flagged as music. A null cursor leaves the list empty, and use closes
        // the cursor.
        context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
            MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)?.use {
            while (it.moveToNext()) {
                // A null title, artist or path becomes an empty string.
                songs += Song(it.getString(0).orEmpty(), it.getString(1).orEmpty(), it.getString(2).orEmpty(),
                    it.getLong(3), it.getLong(4))
            }
        }
        return songs
    }
}
