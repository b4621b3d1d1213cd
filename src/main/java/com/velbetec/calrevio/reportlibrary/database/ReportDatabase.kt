/*
 * Provides one shared Room database, stored as "ReportDB", which holds the report table and hands
 * out its DAO; callers obtain it through getDatabase, which builds it on the first call.
 */
package com.velbetec.calrevio.reportlibrary.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Room persistence database containing reports.
 */
@Database(
    entities = [ReportEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ReportDatabase : RoomDatabase() {
    companion object {
        private val LOCK = Any()
        private var instance: ReportDatabase? = null

        private const val DATABASE_NAME = "ReportDB"

        fun getDatabase(context: Context): ReportDatabase? {
            if (instance == null) {
                synchronized(LOCK) {
                    // Building from the application context keeps the cached database from holding
                    // on to a shorter-lived context such as an Activity.
                    instance = Room
                        .databaseBuilder(context.applicationContext, ReportDatabase::class.java, DATABASE_NAME)
                        .build()
                }
            }
            return instance
        }
    }

    /**
     * Data access object for reports.
     */
    abstract fun reportDao(): ReportDao?
}
