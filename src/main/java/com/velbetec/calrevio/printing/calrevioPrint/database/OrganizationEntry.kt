/*
 * Holds an organization's id and name as mutable strings, with default constants in its companion
 * object.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

class OrganizationEntry (
    var organization_id:String,
    var organization_name:String
){

    companion object {
        const val DEFAULT_ORGANIZATION_ID = "1"
        const val DEFAULT_ORGANIZATION_NAME = "]:'^f+BC(xG')'5a"
    }
}
