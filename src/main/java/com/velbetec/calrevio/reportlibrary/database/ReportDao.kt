package com.velbetec.calrevio.reportlibrary.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ReportDao {
    /**
     * Returns all reports.
     *
     * @return all reports
     */
    @get:Query("SELECT * FROM report")
    val allReports: List<ReportEntity>

    /**
     * Inserts a single report into the database.
     *
     * @param report that should be inserted
     * @return rowId of the inserted report
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(report: ReportEntity): Long

    /**
     * Removes reports created before a certain date unix epoch
     *
     * @param dueDate
     */
    @Query("DELETE FROM report WHERE date<:dueDate")
    fun deleteOlderThan(dueDate: Long)

    /**
     * Gets the current row count
     * @return the current count
     */
    @Query("SELECT COUNT(*) FROM report")
    fun count(): Int?

    /**
     * Deletes a number of oldest rows
     * @param count the number of rows to delete
     */
    @Query("DELETE FROM report WHERE report_id IN (SELECT report_id FROM report ORDER BY date LIMIT :count)")
    fun deleteOldest(count: Int)

    /**
     * Wrap trim actions inside transaction.
     * Removes old saved Reports according to
     * 1. out of date
     * 2. over the maximum number of reports, oldest first
     *
     * @param dueDate Delete everything older than due Date
     * @see ReportDao.deleteOldest
     * @see ReportDao.deleteOlderThan
     */
    @Transaction
    fun trimOldReports(dueDate: Long) {
        // Age-based removal runs first so the count below only sees rows that survive it. Both
        // steps run in one transaction.
        deleteOlderThan(dueDate)
        val count = count()
        // Caps the table at 5000 rows. With 5200 left, the 200 with the earliest dates are
        // removed. A null count skips the cap.
        if (count != null && count > 5000) {
            deleteOldest(count - 5000)
        }
    }

    companion object {
        /**
         * Simple class name of this DAO
         */
        val TAG: String = ReportDao::class.java.simpleName
    }
}
