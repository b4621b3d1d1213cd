/*
 * Links user, printer and model ids, with a Long lastSelected value.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

class WifiPrinterUserRelationEntry (
    var userId:String,
    var wifiPrinterId:String,
    var lastSelected:Long,
    var modelId:String
    )
