/*
 * A Room type converter that writes a possibly null list of strings as JSON text through
 * LMGsonUtil and parses it back into a nullable list.
 */
package app.database.converter

import androidx.room.TypeConverter
import com.eldatro.imsdk.util.LMGsonUtil

class StringListConverter2 {
    @TypeConverter
    fun listToString(list: List<String>?): String {
        return LMGsonUtil.GsonString(list)
    }

    @TypeConverter
    fun stringToList(value: String): List<String>? {
        return LMGsonUtil.GsonToList(value, String::class.java)
    }
}
