/*
 * Saves and loads sticker lists and sticker sets through the sticker DAO, stamping the current
 * account's uid on every write. The save path sets a type flag on sticker lists: saveSticker
 * writes 1 and saveLocalSticker writes 0. The three read methods each use a different DAO query:
 * the set list, the time list and the favourites list.
 */
package app.chat.helper

import app.chat.manager.AccountManager
import app.database.DatabaseHolder
import com.eldatro.imsdk.bean.sticker.StickerListModel
import com.eldatro.imsdk.bean.sticker.StickerSetListModel
import com.eldatro.imsdk.util.LMLogUtils

/**
 * 表情获取存储类
 *
 */
object StickerHelper {

    private val dao by lazy {
        DatabaseHolder.instance.database.getStickerDao()
    }


    //获取本地表情
    fun findStickerSets(): StickerSetListModel?{
        val result = dao.queryStickerSetList()
        LMLogUtils.d("StickerHelper", "queryStickerList = $result")
        return result
    }

    /**
     * 接口额表情保存
     *
     * @param model
     */
    fun saveSticker(model: StickerListModel){
        model.uid = AccountManager.getUid()
        // Makes the same insert as saveLocalSticker; only this flag value differs between the two.
        model.type = 1
        dao.insertStickerList(model)
    }

    //保存所有本地模板
    fun saveStickerSet(list: StickerSetListModel){
        list.uid = AccountManager.getUid()
        val result = dao.insertStickerSetList(list)
        LMLogUtils.d("StickerHelper", "insertStickerList = $result")
    }

    /**
     * 获取热门表情
     *
     */
    fun findStickerList(): StickerListModel?{
        // None of the reads pass the current uid, so any filtering by account is left to the DAO
        // query.
        val result = dao.queryStickerTimeList()
        LMLogUtils.d("StickerHelper", "queryStickerList = $result")
        return result
    }

    /**
     * 保存模板
     *
     * @param model
     */
    fun saveLocalSticker(model: StickerListModel){
        model.type = 0
        model.uid = AccountManager.getUid()
        dao.insertStickerList(model)//保存全部
    }


    /**
     * 获取收藏表情
     *
     */
    fun findStickerRecord(): StickerListModel?{
        val result = dao.queryStickerFavList()
        LMLogUtils.d("StickerHelper", "queryStickerList = $result")
        return result
    }

}
