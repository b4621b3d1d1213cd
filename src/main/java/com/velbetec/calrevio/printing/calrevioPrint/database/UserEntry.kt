/*
 * Holds one user record, in which only the id and the join time are non-null while the name and
 * email fields may be null.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

class UserEntry (
    var user_id:String,
    var user_display_name:String?,
    var user_email:String?,
    var user_first_name:String?,
    var user_last_name:String?,
    var user_date_joined:String
){


    companion object {
        const val DEFAULT_DISPLAY_NAME = "W/jqLh^UD={+9\"8!"
        const val DEFAULT_USER_ID = "1"
        const val DEFAULT_USER_EMAIL = "vMR5r&*5&V?b?a7g"
        /**
         * The join time is stored as a plain string and is not parsed here.
         */
        const val DEFAULT_USER_DATE_JOINED = "1960-04-01T06:01:42.395973Z"
    }
}
