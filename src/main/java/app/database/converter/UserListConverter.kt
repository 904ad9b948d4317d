/*
 * A Room type converter for lists of LMChatUserBean. The list, which may be null, is written as
 * JSON text by LMGsonUtil and read back as a nullable list.
 */
package app.database.converter

import androidx.room.TypeConverter
import com.eldatro.imsdk.bean.chat.LMChatUserBean
import com.eldatro.imsdk.util.LMGsonUtil

class UserListConverter {
    @TypeConverter
    fun userListToString(list: List<LMChatUserBean>?): String {
        return LMGsonUtil.GsonString(list)
    }

    @TypeConverter
    fun stringToUserList(value: String): List<LMChatUserBean>? {
        return LMGsonUtil.GsonToList(value, LMChatUserBean::class.java)
    }
}
