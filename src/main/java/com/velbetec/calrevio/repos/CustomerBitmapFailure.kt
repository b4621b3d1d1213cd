/*
 * Reports a failed customer bitmap load on userEvents, not on errorEvents.
 */
package com.velbetec.calrevio.repos

import calrevio.state.GetCustomerBitmapResultState

internal fun InitRepoImpl.customerBitmapFailure(uniqueId: String, ex: Exception) {
    userEvents.postValue(GetCustomerBitmapResultState(uniqueId, null, ex))
}
