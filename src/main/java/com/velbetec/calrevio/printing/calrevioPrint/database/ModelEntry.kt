/*
 * Room entity for printer models, each keyed by a string modelId and tied to a manufacturer
 * through manufacturer_id; WifiPrinterUserRelation refers to models by model_id.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a manufacturer deletes its models by cascade, and the manufacturer_id index spares that
 * cascade a full table scan. manufacturer_id is nullable, and SQLite skips the foreign key check
 * for a null value.
 */
@Entity(indices = arrayOf(Index("model_name", name = "index_model_model_name"),
        Index(name = "idx_model_1", value = arrayOf("manufacturer_id"))),
    tableName = "model",
    foreignKeys = arrayOf(
        ForeignKey(
            entity = ManufacturerEntry::class,
            parentColumns = arrayOf("manufacturer_id"),
            childColumns = arrayOf("manufacturer_id"),
            onDelete = ForeignKey.CASCADE
        ) )
)

data class ModelEntry (
    @PrimaryKey @ColumnInfo(name="model_id")
    var modelId: String,
    @ColumnInfo(name="model_name")
    var modelName: String?,
    @ColumnInfo(name="driver_name")
    var driverName: String?,
    @ColumnInfo(name="manufacturer_id")
    var manufacturerId: Int?,
    @ColumnInfo(name="model_migrations")
    var modelMigrations: Int?
) {
}
