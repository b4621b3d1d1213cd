/*
 * Bundles a uniqueId with a nullable Bitmap and a nullable exception as a ResultState.
 */
package calrevio.state

import android.graphics.Bitmap

data class GetCustomerBitmapResultState(val uniqueId : String,
                                        val bitmap : Bitmap?,
                                        val exception : Exception?
                                ) : ResultState()
