/*
 * Room entity for the managed_printer table: one row per printer, keyed by its id string, with a
 * name and a nullable location.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the ColumnInfo column names, which differ from the Kotlin property names.
 */
@Entity(tableName = "managed_printer")
class ManagedPrinterEntry (
    @PrimaryKey
    @ColumnInfo(name = "managedPrinterId") var managedPrinterId: String,
    @ColumnInfo(name = "managerPrinterName") var managedPrinterName: String,
    @ColumnInfo(name = "managerPrinterLocation") var location: String?
)
