package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity

// Many to Many relation between users and printers that requires a Join-Table
    @Entity(tableName = "managed_printer_user_assignment", primaryKeys = ["userId", "managedPrinterId"])
class ManagedPrinterUserRelationEntry (
    @ColumnInfo(name = "userId") var userId: String,
    @ColumnInfo(name = "organizationId") var organizationId: String,
    @ColumnInfo(name = "managedPrinterId") var managedPrinterId: String,
    @ColumnInfo(name = "lastUsedManaged") var lastSelected: Long
)
