/*
 * Delivers a loaded customer bitmap on userEvents, with the exception slot left null.
 */
package com.velbetec.calrevio.repos

import android.graphics.Bitmap
import calrevio.state.GetCustomerBitmapResultState

internal fun InitRepoImpl.customerBitmapSuccess(uniqueId: String, bitmap: Bitmap) {
    userEvents.postValue(GetCustomerBitmapResultState(uniqueId, bitmap, null))
}
