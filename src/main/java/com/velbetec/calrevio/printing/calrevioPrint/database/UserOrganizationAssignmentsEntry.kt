/*
 * Links a user to an organization by their ids, with the roles kept as one string.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

class UserOrganizationAssignmentsEntry (
    var userId:String,
    var organizationId:String,
    var roles:String)
{


    companion object {
        const val DEFAULT_ORGANIZATION_ROLE = "user"
    }
}
