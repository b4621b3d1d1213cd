/*
 * Animation listener that reveals the given view once its animation ends; start and repeat
 * callbacks do nothing.
 */
package com.velbetec.calrevio.authentication

import android.view.View
import android.view.animation.Animation

class ShowViewOnAnimationEnd(private val view: View?) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        // The view handed to the constructor must be non-null, or this throws when the animation
        // finishes.
        view!!.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
