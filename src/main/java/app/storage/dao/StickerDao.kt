/*
 * Gives Room access to an account's sticker data. sticker_list rows are told apart by their type
 * column, with 1 for the time query and 0 for the favourites query, and sticker_set_list holds the
 * set lists. Every query defaults uid to AccountManager.getUid().
 */
package app.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.chat.manager.AccountManager
import com.eldatro.imsdk.bean.sticker.StickerListModel
import com.eldatro.imsdk.bean.sticker.StickerSetListModel

@Dao
interface StickerDao {
    /**
     * Returns one model, or null when no row matches.
     */
    @Query("select * from sticker_list where uid = :uid and type = 1")
    fun queryStickerTimeList(uid: String = AccountManager.getUid()): StickerListModel?

    @Query("select * from sticker_list where uid = :uid and type = 0")
    fun queryStickerFavList(uid: String = AccountManager.getUid()): StickerListModel?

    @Query("select * from sticker_set_list where uid = :uid")
    fun queryStickerSetList(uid: String = AccountManager.getUid()): StickerSetListModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStickerSetList(model: StickerSetListModel): Long

    /**
     * REPLACE overwrites a row with the same key, so saving a list again replaces the stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStickerList(model: StickerListModel): Long
}
