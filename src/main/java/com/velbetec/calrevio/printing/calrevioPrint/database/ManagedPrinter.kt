/*
 * Room entity for the managed_printer table, one row per printer keyed by a caller-supplied id
 * that ManagedPrinterUserRelation references.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isQueue is a plain Int column; the database puts no limit on its values.
 */
@Entity(tableName = "managed_printer")
class ManagedPrinter (
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name="managed_printer_id")
    var managedPrinterId: String,
    @ColumnInfo(name="managed_printer_name")
    var managedPrinterName: String,
    @ColumnInfo(name="location")
    var location: String?,
    @ColumnInfo(name="is_queue")
    var isQueue: Int
) {

}
