/*
 * Static helpers that cast a view's layout params to LinearLayout.LayoutParams, so the view must
 * be inside a LinearLayout. setWeight writes the params back so the new weight takes effect.
 */
package com.velbetec.calrevio.accordionswipelayout;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Reads and writes the layout weight of a view inside a LinearLayout.
 */
final class WeightUtils {

    private WeightUtils() {
    }

    static float getWeight(final View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    static void setWeight(final View view, final float weight) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }
}
