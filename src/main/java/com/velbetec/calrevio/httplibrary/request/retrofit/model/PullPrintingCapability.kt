/*
 * Holds one key and value pair read from a capabilities section line.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

class PullPrintingCapability(val key: String, val value: String)
