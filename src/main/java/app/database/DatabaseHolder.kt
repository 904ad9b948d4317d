/*
 * Builds one Room AppDatabase, stored in the file lm_push_sdk.db, the first time
 * DatabaseHolder.instance is read. The lazy holder creates a single DatabaseHolder, and its field
 * opens the database.
 */
package app.database

import androidx.room.Room
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.database.AppDatabase

class DatabaseHolder {
    val database = createDatabase()

    companion object {
        private val instanceLazy = lazy {
            DatabaseHolder()
        }
        val instance: DatabaseHolder
            get() = instanceLazy.value
    }

    fun createDatabase(): AppDatabase {
        val builder = Room.databaseBuilder(
            LMClient.getContext(),
            AppDatabase::class.java,
            "lm_push_sdk.db"
        ).allowMainThreadQueries()
        builder.addMigrations(Migrations.migration1_2)
        // Upgrades that have no migration path drop and recreate the tables, so their stored data
        // is lost.
        builder.fallbackToDestructiveMigration()
        // 创建数据库实例
        return builder.build()
    }
}
