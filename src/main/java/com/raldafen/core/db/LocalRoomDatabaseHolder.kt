/*
 * Builds the app's single Room database from the application context and keeps it in a lazily
 * created, process-wide holder. Callers reach it through INSTANCE.localRoomDatabase, and the first
 * such access opens the database.
 */
package com.raldafen.core.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raldafen.core.holder.ContextHolder

class LocalRoomDatabaseHolder private constructor() {
    var localRoomDatabase: LocalRoomDatabase

    /**
     * With destructive fallback, a stored schema version that has no migration path makes Room
     * drop and recreate the tables, so saved rows are lost. Main-thread queries are allowed, so
     * DAO calls made on the UI thread do not throw.
     */
    init {
        localRoomDatabase = Room.databaseBuilder(
                ContextHolder.context.applicationContext,
                LocalRoomDatabase::class.java,
                "raldaFenDb.db"
        )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }

    private val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE phonePlayListTable  ADD COLUMN audioSource INTEGER NOT NULL DEFAULT 0")
        }
    }
    private val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE phonePlayListTable  ADD COLUMN albumName TEXT   NULL DEFAULT \"\"")
            database.execSQL("ALTER TABLE phonePlayListTable  ADD COLUMN streamerId TEXT   NULL DEFAULT \"\"")
            database.execSQL("ALTER TABLE phonePlayListTable  ADD COLUMN streamerName TEXT  NOT NULL DEFAULT \"\"")
        }
    }


    companion object {
        /**
         * Created on first access under a lock, so threads that race on first use still share one
         * holder and one database.
         */
        val INSTANCE: LocalRoomDatabaseHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalRoomDatabaseHolder() }
    }
}
