/*
 * Holds one mutable fastPrinting flag, which data-class equality compares.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

data class ImageSettings(var fastPrinting:Boolean)
