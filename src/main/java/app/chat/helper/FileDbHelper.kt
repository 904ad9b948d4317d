/*
 * Looks up file records by md5 and stores new ones, passing each call straight to the file DAO and
 * logging its result.
 */
package app.chat.helper

import android.util.Log
import app.database.DatabaseHolder
import com.eldatro.imsdk.bean.message.LMFileDbBean

object FileDbHelper {

    private val dao by lazy {
        DatabaseHolder.instance.database.getFileDao()
    }

    /**
     * A null md5 is handed to the DAO as is.
     */
    fun findFile(md5: String?): LMFileDbBean?{
        val result = dao.getFileByMd5(md5)
        Log.d("LMFileDBHelper", "queryUserInfo = $result")
        return result
    }


    fun saveFile(file: LMFileDbBean){
        val result = dao.insertFile(file)
        Log.d("LMFileDBHelper", "insertUserInfos = $result")
    }
}
