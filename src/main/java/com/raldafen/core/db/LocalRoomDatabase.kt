package com.raldafen.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.raldafen.core.model.AudioBean

/**
 * The app's Room database: the phone playlist (LocalRoomDatabase_Impl is its generated code).
 */
@Database(entities = [AudioBean::class], version = 7, exportSchema = false)
abstract class LocalRoomDatabase : RoomDatabase() {
    abstract fun getPhonePlayListDao(): PhonePlayListDao
}
