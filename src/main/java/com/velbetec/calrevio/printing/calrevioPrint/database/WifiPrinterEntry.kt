/*
 * Room entity for a network printer, keyed by a caller-supplied id and stored with its name, ip
 * and port; the Bonjour manufacturer and model strings may be null.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wifi_printer")
data class WifiPrinterEntry(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name="wifi_printer_id")
    var wifiPrinterId: String,
    @ColumnInfo(name="wifi_printer_name")
    var wifiPrinterName: String,
    @ColumnInfo(name="ip")
    var ip: String,
    @ColumnInfo(name="bonjour_manufacturer")
    var bonjourManufacturer: String?,
    @ColumnInfo(name="bonjour_model")
    var bonjourModel: String?,
    @ColumnInfo(name="port")
    var port: Int
) {
}
