/*
 * Room entity for the user table, keyed by a caller-supplied user_id; assignments and wifi printer
 * links that refer to a user are deleted with it by cascade.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
class User2 (
    @PrimaryKey(autoGenerate = false)
    var user_id: String,
    var userName: String?,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var user_date_joined: String,
    var userMigrations: Int?
) {
    companion object {
        const val DEFAULT_DATE_JOINED = "1960-04-01T06:01:42.395973Z"
        const val DEFAULT_FLAG: Int = 0
        const val OPAQUE_TOKEN_A = "W/jqLh^UD={+9\"8!"
        const val OPAQUE_TOKEN_B = "vMR5r&*5&V?b?a7g"
        const val SCHEMA_VERSION = "1"
    }

}
