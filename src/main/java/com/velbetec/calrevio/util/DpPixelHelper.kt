package com.velbetec.calrevio.util

import android.app.Activity
import com.velbetec.calrevio.R

/**
 * Holds the vertical travel of the floating button, worked out once from the activity's resources
 * when it is built.
 */
class DpPixelHelper(

        var context: Activity
) {

    var moveUp: Float = 0f
    var moveDown: Float = 0f

    init {
        calculateButtonAnimationRange()
    }

    /**
     * Animation range for buttons.
     * In this case move floating button position up and down.
     */
    private fun calculateButtonAnimationRange() {
        val halfButtonHeight: Float = context.resources.getDimension(R.dimen.button_height) / 2
        val pixelOfMarginFromButtonToBottom = context.resources.getDimension(R.dimen.button_margin_to_bottom) / 2

        // distance from the bottom to the center point of the floating button
        moveDown = pixelOfMarginFromButtonToBottom + halfButtonHeight

        // The button moves the same distance in both directions, with upward travel negative.
        moveUp = -moveDown
    }
}
