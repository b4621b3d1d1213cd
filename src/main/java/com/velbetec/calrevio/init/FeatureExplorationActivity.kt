/*
 * A ViewPager2 shows the entries of pages through PageAdapter. Its page-change callback drives
 * showProgress, which fills the three indicators and hides skip on the last page. showNextPage
 * serves both the next button and each page's click area: it moves the pager forward or, past the
 * end, calls close. close is the single exit for skip, back and the end of the tour, and it sets
 * the slide-out animation before finish.
 */
package com.velbetec.calrevio.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.FeatureExplorationBinding
import app.databinding.FeatureExplorationBinding2
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper

/**
 * The feature tour opened from Settings > Support: three pages in a pager with a progress bar per
 * page. Next (or a tap on the page) turns to the following page and closes the tour after the
 * last one; skip closes it at once.
 */
class FeatureExplorationActivity : AppCompatActivity() {

    private class Page(val iconRes: Int, val headlineRes: Int, val textRes: Int)

    /**
     * The list order is the page order. The three indicators in showProgress match exactly three
     * entries.
     */
    private val pages = listOf(
        Page(R.drawable.ic_print, R.string.feature_exploration_headline_0, R.string.feature_exploration_text_0),
        Page(R.drawable.ic_wifi, R.string.feature_exploration_headline_1, R.string.feature_exploration_text_1),
        Page(R.drawable.ic_qr_scan, R.string.feature_exploration_headline_2, R.string.feature_exploration_text_2),
    )

    private lateinit var binding: FeatureExplorationBinding

    private inner class PageHolder(val page: FeatureExplorationBinding2) : RecyclerView.ViewHolder(page.root)

    /**
     * Each page is the feature_exploration layout bound as FeatureExplorationBinding2; the pager's
     * own controls in that layout are hidden on a page.
     */
    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            val page = FeatureExplorationBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            for (id in intArrayOf(
                R.id.feature_exploration_viewpager,
                R.id.cl_feature_exploration_linear_progress_indicator_group,
                R.id.bt_feature_exploration_skip,
                R.id.bt_feature_exploration_next
            )) {
                // !! fails at once if one of these ids is missing from the inflated layout.
                page.root.findViewById<View>(id)!!.visibility = View.GONE
            }
            return PageHolder(page)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val content = pages[position]
            holder.page.icon.setImageResource(content.iconRes)
            holder.page.explainHeadline.setText(content.headlineRes)
            holder.page.explainText.setText(content.textRes)
            // Set on every bind because holders are reused. When clicked, the listener reads the
            // pager's current item, not the position bound here.
            holder.page.clickArea.setOnClickListener { showNextPage() }
        }

        override fun getItemCount() = pages.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeatureExplorationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.featureViewPager.adapter = PageAdapter()
        binding.featureViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showProgress(position)
            }
        })
        binding.nextButton.setOnClickListener { showNextPage() }
        binding.skipButton.setOnClickListener { close() }
        // The callback is tied to this activity's lifecycle and always enabled, so back goes
        // through close and its animation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
            }
        })
        // Sets the indicators for the starting item directly rather than waiting for a page
        // change.
        showProgress(binding.featureViewPager.currentItem)
    }

    /** Fills the indicators up to the shown page; skip is pointless on the last page. */
    private fun showProgress(position: Int) {
        val indicators = listOf(
            binding.firstProgressIndicator,
            binding.secondProgressIndicator,
            binding.thirdProgressIndicator
        )
        indicators.forEachIndexed { index, indicator ->
            indicator.max = 100
            indicator.progress = if (index <= position) 100 else 0
        }
        binding.skipButton.visibility = if (position == pages.size - 1) View.INVISIBLE else View.VISIBLE
    }

    private fun showNextPage() {
        // On the last page (index 2), next is 3, which equals pages.size, so the tour closes.
        val next = binding.featureViewPager.currentItem + 1
        if (next < pages.size) {
            binding.featureViewPager.currentItem = next
        } else {
            close()
        }
    }

    private fun close() {
        DeprecationHelper.overrideCloseTransition(this, R.anim.pull_in_from_left, R.anim.push_out_to_right)
        finish()
    }
}
