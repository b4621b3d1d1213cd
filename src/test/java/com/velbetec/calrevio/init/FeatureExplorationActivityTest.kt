/*
 * Steps through the three-page feature tour in FeatureExplorationActivity using its next and skip
 * buttons. Each click is followed by idling the main looper, so the pager's page change and
 * progress updates run before they are checked. The tour finishes the activity after the last page
 * or on skip.
 */
package com.velbetec.calrevio.init

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velbetec.calrevio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The plain Application replaces the app's own, so the activity runs without the app's startup
 * code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureExplorationActivityTest {

    @Test
    fun nextWalksThroughTheThreePagesAndClosesAfterTheLast() {
        // setup() drives the activity through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(FeatureExplorationActivity::class.java).setup().get()
        val pager = activity.requireViewById<ViewPager2>(R.id.feature_exploration_viewpager)
        val next = activity.requireViewById<View>(R.id.bt_feature_exploration_next)
        val skip = activity.requireViewById<View>(R.id.bt_feature_exploration_skip)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        // the first page shows its headline
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2 holds its pages in an inner RecyclerView, which is its first child.
        val recycler = pager.getChildAt(0) as RecyclerView
        val page = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.feature_exploration_headline_0),
            page.requireViewById<TextView>(R.id.tv_feature_exploration_explain_headline).text.toString())

        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        // Moving to page 1 fills the first progress bar to 100, while the second stays at 0.
        assertEquals(100, activity.requireViewById<LinearProgressIndicator>(R.id.lpi_feature_exploration_1).progress)
        assertEquals(0, activity.requireViewById<LinearProgressIndicator>(R.id.lpi_feature_exploration_2).progress)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        // The skip button is hidden on the last page.
        assertEquals(View.INVISIBLE, skip.visibility)
        assertFalse(activity.isFinishing)
        next.performClick()
        // Next on the last page finishes the activity at once, so no looper idle is needed before
        // the check.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipClosesTheTour() {
        val activity = Robolectric.buildActivity(FeatureExplorationActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.bt_feature_exploration_skip).performClick()
        assertTrue(activity.isFinishing)
    }
}
