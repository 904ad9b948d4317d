/*
 * A Room type converter that stores a list of LMStickerBean as JSON text through LMGsonUtil and
 * reads it back, logging each result at debug level.
 */
package app.database.converter

import androidx.room.TypeConverter
import com.eldatro.imsdk.bean.message.LMStickerBean
import com.eldatro.imsdk.util.LMGsonUtil
import com.eldatro.imsdk.util.LMLogUtils

class StickerBeanListConverter {
    @TypeConverter
    fun listToString(list: List<LMStickerBean>): String {
        val string = LMGsonUtil.GsonString(list)
        LMLogUtils.d("StickerUserListConverter", "storeToString ${string}")

        return string
    }

    @TypeConverter
    fun stringToList(value: String): List<LMStickerBean>? {
        // The nullable return passes on whatever GsonToList yields for the stored text.
        val list = LMGsonUtil.GsonToList(value, LMStickerBean::class.java)
        LMLogUtils.d("StickerUserListConverter", "gsonToList ${list}")
        return list
    }
}
