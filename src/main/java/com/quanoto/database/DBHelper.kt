/*
 * Builds the Room database once per process and gives every caller of getInstance the same object.
 * The method is synchronized, so simultaneous first calls still create only one, and the
 * application context keeps the database from holding on to an activity.
 */
package com.quanoto.database

import android.content.Context
import androidx.room.Room

/** Holds the one database of the process. */
class DBHelper private constructor(context: Context) {
    val db: AppDatabase = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DB_NAME).build()

    companion object {
        private const val DB_NAME = "events.db"
        private var mInstance: DBHelper? = null

        @Synchronized
        fun getInstance(context: Context): DBHelper? {
            if (mInstance == null) {
                mInstance = DBHelper(context)
            }
            return mInstance
        }
    }
}
