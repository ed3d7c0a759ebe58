package com.quanoto.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/** The app's Room database; AppDatabase_Impl is its generated-style implementation. */
@Database(entities = [EventEntity::class], version = 1, exportSchema = false)
@TypeConverters(DBConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun eventDAO(): EventDAO
}
