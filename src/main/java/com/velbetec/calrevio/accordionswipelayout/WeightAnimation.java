/*
 * Animates a view's weight, through WeightUtils, from whatever value it holds when the first frame
 * runs to a fixed end value over 200 ms, linearly in the interpolated time, and reports that it
 * changes bounds.
 */
package com.velbetec.calrevio.accordionswipelayout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class WeightAnimation extends Animation {

    // Captured on the first frame; a negative value means "not captured yet"
    private float startWeight = -1;
    private final float endWeight;

    private float weightDelta = -1;

    private View view;

    WeightAnimation(final float endWeight, final View view) {
        this.endWeight = endWeight;
        this.view = view;
        setDuration(200);
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        // The start is captured once, on the first frame. For example, start 1 and end 0 give a
        // delta of -1, so the weight is 0.5 at interpolated time 0.5.
        if (startWeight < 0) {
            startWeight = WeightUtils.getWeight(view);
            weightDelta = endWeight - startWeight;
        }
        WeightUtils.setWeight(view, startWeight + weightDelta * interpolatedTime);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    public View getView() {
        return view;
    }
}
