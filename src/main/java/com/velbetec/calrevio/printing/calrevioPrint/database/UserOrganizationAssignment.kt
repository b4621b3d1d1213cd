/*
 * Room entity joining users to organizations, with a roles string for each pair. It is the parent
 * of managed printer links, so removing a user or an organization cascades through this table to
 * those links.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key allows at most one assignment per user and organization pair. The
 * organization_id index serves cascade lookups, because organization_id is the second key column
 * and the key cannot serve them.
 */
@Entity(tableName = "user_organization_assignments",
    foreignKeys = arrayOf(
        ForeignKey(entity = User2::class,
            parentColumns = arrayOf("user_id"),
            childColumns = arrayOf("user_id"),
            onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Organization2::class,
            parentColumns = arrayOf("organization_id"),
            childColumns = arrayOf("organization_id"),
            onDelete = ForeignKey.CASCADE)),

    primaryKeys = arrayOf("user_id", "organization_id"),
    indices = arrayOf(Index(name = "idx_user_organization_assignments_1", value = arrayOf("organization_id")) )
)
class UserOrganizationAssignment (
        @ColumnInfo(name="user_id")
        var userId: String,
        @ColumnInfo(name="organization_id")
        var organizationId: String,
        @ColumnInfo(name="roles")
        var roles: String
) {
    companion object {
        const val USER_ENTITY_NAME = "user"
    }

}
