/*
 * Writes user profiles through the user DAO, one at a time or as a batch, and logs the DAO's
 * result. Unlike the other helpers, it sets no account uid on the records.
 */
package app.chat.helper

import android.util.Log
import app.database.DatabaseHolder
import com.eldatro.imsdk.bean.LMUserBean

object UserInfoHelper {

    private val dao by lazy {
        DatabaseHolder.instance.database.getUserDao()
    }

    fun saveUser(user: LMUserBean){
        val result = dao.insertUser(user)
        Log.d("UserInfoHelper", "insertUserInfos = $result")
    }

    fun saveUsers(list: List<LMUserBean>){
        val result = dao.insertUsers(list)
        Log.d("UserInfoHelper", "insertUserInfos = $result")
    }

}
