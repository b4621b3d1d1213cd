/*
 * Room entity linking a user within an organization to a managed printer, with a Long lastSelected
 * value for each link. Room declares foreign keys to both UserOrganizationAssignment and
 * ManagedPrinter, so a row needs matching parent rows, and deleting either parent removes its
 * links by cascade.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key allows one row per user, organization and printer, and its user and
 * organization pair must match a UserOrganizationAssignment key. The managed_printer_id index
 * serves the cascade lookup when a printer is deleted, because that column is not first in the
 * primary key.
 */
@Entity(tableName = "managed_printer_user_relation",
    primaryKeys = arrayOf("user_id", "organization_id", "managed_printer_id"),
    foreignKeys = arrayOf(
        ForeignKey(entity = UserOrganizationAssignment::class,
            parentColumns = arrayOf("user_id", "organization_id"),
            childColumns = arrayOf("user_id", "organization_id"),
            onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = ManagedPrinter::class,
            parentColumns = arrayOf("managed_printer_id"),
            childColumns = arrayOf("managed_printer_id"),
            onDelete = ForeignKey.CASCADE)),
    indices = arrayOf(Index(name = "idx_managed_printer_user_relation_1", value = arrayOf("managed_printer_id")) )
)
class ManagedPrinterUserRelation (
    @ColumnInfo(name="user_id")
    var userId: String,
    @ColumnInfo(name="organization_id")
    var organizationId: String,
    @ColumnInfo(name="managed_printer_id")
    var managedPrinterId: String,
    @ColumnInfo(name="last_selected")
    var lastSelected: Long

) {

}
