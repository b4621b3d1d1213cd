/*
 * Room entity for organizations, keyed by a caller-supplied id; deleting one deletes its
 * UserOrganizationAssignment rows by cascade.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName="organization")
class Organization2 (
        @PrimaryKey(autoGenerate = false)
        var organization_id: String,
        var organization_name: String
) {
    companion object {
        const val OPAQUE_TOKEN = "]:'^f+BC(xG')'5a"
        const val SCHEMA_VERSION = "1"
    }

}
