/*
 * Room entity for the manufacturer table, which Jackson can also read while skipping unknown JSON
 * properties; ModelEntry rows refer to it by manufacturer_id.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "manufacturer",
        indices = [(Index("manufacturer_name"))])
data class ManufacturerEntry (
        @ColumnInfo(name="manufacturer_name")
        var manufacturerName: String?,
        @ColumnInfo(name="manufacturer_migrations")
        var manufacturerMigrations: Int?) {
    // The data class equals and hashCode ignore this id, so entries with equal name and migrations
    // compare equal. Room treats 0 as unset and generates the id on insert.
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name="manufacturer_id")
    var manufacturerId: Int = 0
}
