/*
 * Holds the Room Migration objects that upgrade the on-disk schema one version at a time from 1 to
 * 14. AppDatabaseInstance registers all of them so Room can chain the steps; a version-9 install,
 * for example, runs 9→10, 10→11, 11→12, 12→13 and then 13→14. Each step adds columns or a table
 * with raw SQL. The resulting schema must equal what Room expects from the entity classes, or Room
 * fails validation when it opens the database.
 */
package com.zennorel.panasia.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationUtils {
    var migration1To2 = object : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite's ALTER TABLE ADD COLUMN rejects NOT NULL without a DEFAULT, so the default
            // also fills the new column for existing rows; existing members read as not bound.
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN is_bind_wechat INTEGER NOT NULL DEFAULT 0")
            // Nullable TEXT columns need no default, and existing rows get NULL.
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN wechat_name TEXT")

            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN is_bind_lema INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN lema_name TEXT")

            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN is_bind_mobile INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN mobile TEXT")
        }
    }


    var migration2To3 = object : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE article_model  ADD COLUMN copy_url TEXT")
        }
    }

    var migration3To4 = object : Migration(3, 4) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN is_bind_facebook INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN facebook_name TEXT")
            // One step may alter several tables. Each column's type and nullability must match the
            // field that Room derives from the entity, or schema validation rejects the upgrade.
            database.execSQL("ALTER TABLE news_list_bean  ADD COLUMN spec_news_list TEXT")
        }
    }

    var migration4To5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE news_list_bean  ADD COLUMN channels TEXT")
            database.execSQL("ALTER TABLE news_list_bean  ADD COLUMN countrys TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN video_cover TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN video_length TEXT")
        }
    }

    var migration5To6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE news_list_bean  ADD COLUMN ad_type  INTEGER NOT NULL DEFAULT 0")
        }
    }

    var migration6To7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN music  TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN music_name  TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN music_singer  TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN address  TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN lng  TEXT")
            database.execSQL("ALTER TABLE circle_model  ADD COLUMN lat  TEXT")
        }
    }

    var migration7To8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE news_list_bean  ADD COLUMN include_video  INTEGER NOT NULL DEFAULT 0")
        }
    }

    var migration8To9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE news_detail  ADD COLUMN refresh_time  TEXT")
        }
    }

    var migration9To10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN sdk_uid TEXT")
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN sdk_password TEXT")
        }
    }

    var migration10To11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Creates the table in full. Its columns, nullability and primary key must match the
            // entity Room maps to head_img exactly. IF NOT EXISTS keeps a repeated run from
            // failing.
            database.execSQL("CREATE TABLE IF NOT EXISTS `head_img` (`origin` TEXT NOT NULL,`url` TEXT , `thumb_url` TEXT ,PRIMARY KEY(`origin`))")
        }
    }

    var migration11To12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE news_list_bean  ADD COLUMN selfmedia_list  TEXT")
        }
    }
    var migration12To13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing members get 0 for both push status flags.
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN offline_push_status  INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN online_push_status  INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * This is the last step, and its end version of 14 equals the version declared on AppDatabase.
     */
    var migration13To14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE memberInfo  ADD COLUMN mobile_code  TEXT")
        }
    }

}
