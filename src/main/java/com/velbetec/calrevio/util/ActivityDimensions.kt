package com.velbetec.calrevio.util

import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import com.velbetec.calrevio.R

class ActivityDimensions(var activity: Activity) {
    var offset = 0f;

    var inset = 0f;

    init {
        computeInsets()
    }

    private fun computeInsets() {
        // getDimension answers pixels, so each padding is taken back to dp, halved and converted
        // separately. For example, 16 dp and 24 dp at density 2.0 give an inset of 40 and an
        // offset of -40.
        val insetInDB = activity.resources.getDimension(R.dimen.page_padding_single) / activity.resources.displayMetrics.density
        val endInsetInDb = activity.resources.getDimension(R.dimen.page_padding_dual_end) / activity.resources.displayMetrics.density;

        val insetInPx = dpToPx(insetInDB / 2)

        inset = insetInPx + dpToPx(endInsetInDb / 2)
        //--- the offset is the negative inset
        offset = -inset;
    }

    fun dpToPx(dp: Float): Float {
        val displayMetrics: DisplayMetrics = activity.resources.displayMetrics;
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }
}
