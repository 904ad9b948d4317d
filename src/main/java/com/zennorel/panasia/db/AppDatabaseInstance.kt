/*
 * Builds the app's single Room database the first time it is accessed and keeps it for the life of
 * the process.
 */
package com.zennorel.panasia.db

import androidx.room.Room

import com.zennorel.panasia.PanasiaApplication

class AppDatabaseInstance private constructor() {
    companion object {
        /**
         * lazy synchronizes its initialization by default, so concurrent first calls still build
         * only one database.
         */
        val instance by lazy { AppDatabaseInstance() }
    }

    val database = buildDatabase()
    private fun buildDatabase(): AppDatabase {
        // allowMainThreadQueries lets DAO calls run on the UI thread. Every single-version step
        // from 1 to 14 is registered, so existing installs keep their data when upgraded.
        val build = Room.databaseBuilder(
            PanasiaApplication.instance, AppDatabase::class.java,
            "panasia_life.db").allowMainThreadQueries()
            .addMigrations(MigrationUtils.migration1To2,
                MigrationUtils.migration2To3,
                MigrationUtils.migration3To4,
                MigrationUtils.migration4To5,
                MigrationUtils.migration5To6,
                MigrationUtils.migration6To7,
                MigrationUtils.migration7To8,
                MigrationUtils.migration8To9,
                MigrationUtils.migration9To10,
                MigrationUtils.migration10To11,
                MigrationUtils.migration11To12,
                MigrationUtils.migration12To13,
                MigrationUtils.migration13To14)

        // If no migration path covers an upgrade, Room drops and recreates all tables instead of
        // throwing.
        build.fallbackToDestructiveMigration()
        return build.build()
    }
}
