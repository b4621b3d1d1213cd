/*
 * Room entity linking a user to a wifi printer and the model chosen for it, with a Long
 * lastSelected value for each link.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a user deletes these rows by cascade. model_id uses NO_ACTION, so deleting a model that
 * rows here still use fails when foreign keys are enforced. wifi_printer_id has no foreign key, so
 * Room does not check it against wifi_printer.
 */
@Entity(tableName = "wifi_printer_user_relation",
    primaryKeys = arrayOf("user_id", "wifi_printer_id"),
    foreignKeys = arrayOf(
        ForeignKey(entity = User2::class,
            parentColumns = arrayOf("user_id"),
            childColumns = arrayOf("user_id"),
        onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = ModelEntry::class,
            parentColumns = arrayOf("model_id"),
            childColumns = arrayOf("model_id"),
            onDelete = ForeignKey.NO_ACTION)
    ),
    indices = arrayOf(Index(name = "idx_wifi_printer_user_relation_1", value = arrayOf("model_id")) )
)
class WifiPrinterUserRelation (
    @ColumnInfo(name="user_id")
    var userId: String,
    @ColumnInfo(name="wifi_printer_id")
    var wifiPrinterId: String,
    @ColumnInfo(name="last_selected")
    var lastSelected: Long,
    @ColumnInfo(name="model_id")
    var modelId: String
) {

}
