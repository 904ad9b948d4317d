/*
 * Holds the Room migration that moves the schema from version 1 to version 2.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    val migration1_2 = object : Migration(1,2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is NOT NULL, so the DEFAULT is needed for existing rows, which get 0.
            database.execSQL("ALTER TABLE message  ADD COLUMN error_code INTEGER NOT NULL DEFAULT 0")
        }
    }
}
