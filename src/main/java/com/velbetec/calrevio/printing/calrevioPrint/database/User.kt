package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the "user" table (schema version 7). user_is_verified holds 1 or 0.
 */
@Entity(tableName = "user")
class User (
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name="user_id")
    var userId: String,
    @ColumnInfo(name="user_display_name")
    var displayName: String?,
    @ColumnInfo(name="user_email")
    var email: String?,
    @ColumnInfo(name="user_first_name")
    var firstName: String?,
    @ColumnInfo(name="user_last_name")
    var lastName: String?,
    @ColumnInfo(name="user_date_joined")
    var dateJoined: String,
    @ColumnInfo(name="user_is_verified")
    var isVerified: Int?
)
