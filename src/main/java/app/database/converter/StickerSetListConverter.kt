/*
 * A Room type converter that stores LMStickerSetBean lists as JSON text through LMGsonUtil and
 * parses them back, without logging either direction.
 */
package app.database.converter

import androidx.room.TypeConverter
import com.eldatro.imsdk.bean.sticker.LMStickerSetBean
import com.eldatro.imsdk.util.LMGsonUtil

class StickerSetListConverter {
    @TypeConverter
    fun listToString(list: List<LMStickerSetBean>): String {
        return LMGsonUtil.GsonString(list)
    }

    @TypeConverter
    fun stringToList(value: String): List<LMStickerSetBean>? {
        return LMGsonUtil.GsonToList(value, LMStickerSetBean::class.java)
    }
}
