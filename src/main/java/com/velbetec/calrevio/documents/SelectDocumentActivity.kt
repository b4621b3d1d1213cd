package com.velbetec.calrevio.documents

import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.FirebaseViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class JournalEntryDateComparator : Comparator<JournalEntry> {

    /**
     * compareValues orders a null date before any non-null date.
     */
    override fun compare(a: JournalEntry, b: JournalEntry) = compareValues(a.date, b.date)

}
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }
    override val functionDelegate = function
    /**
     * Two wrappers around the same function compare equal, so a fresh wrapper matches an observer
     * that is already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }
    /**
     * Uses the same field as equals, so equal observers also share a hash.
     */
    override fun hashCode() = functionDelegate.hashCode()
}

// Waits three seconds, then slides the feedback banner and journal views up once.
class AnimateOutThread(
    private val activity: SelectDocumentActivity,
    private val animated: Ref.BooleanRef
) : Thread() {

    override fun run() {
        sleep(3000)
        // sleep blocks this worker thread. View changes must be posted to the UI thread.
        activity.runOnUiThread {
            animateViewsOut(animated, activity)
        }
    }

    companion object {
        private fun animateViewsOut(animated: Ref.BooleanRef, activity: SelectDocumentActivity) {
            // The shared flag is checked and set only on the UI thread, so the slide runs at most
            // once however many times this is posted.
            if (animated.element) return

            animated.element = true
            // Shifts the views up from their current position by bannerOffset. For example,
            // translationY 0 and bannerOffset 120 give a target of -120.
            val transition = activity.binding.feedbackContainer.translationY - activity.bannerOffset
            activity.binding.feedbackContainer.animate()
                .translationY(transition)
                .setInterpolator(OvershootInterpolator())
                .setDuration(500)
                .withEndAction {
                    // Views are hidden only when the banner animation ends, so the banner stays
                    // visible while it slides.
                    hideViews(activity)
                }
            activity.binding.journalTitle.animate()
                .setInterpolator(OvershootInterpolator())
                .translationY(transition)
                .setDuration(500)
            activity.binding.journalList.animate()
                .setInterpolator(OvershootInterpolator())
                .translationY(transition)
                .setDuration(500)

            // These flags are cleared as soon as the animation starts, not when it finishes.
            activity.isSheetOpen = false
            activity.isShadow = false
        }

        private fun hideViews(activity: SelectDocumentActivity) {
            activity.binding.morphingFixView.visibility = View.GONE
            activity.binding.feedbackContainer.visibility = View.GONE
        }
    }
}
class InitViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
): () -> ViewModel {
    /**
     * With a null key, repeated calls on the same store return the cached instance. Extras fall
     * back to the activity's defaults when no producer is given.
     */
    override fun invoke() = resolveViewModel(
        vmClass = InitViewModel::class,
        viewModelStore = owner.viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = owner.getKoinScope(),
        parameters = parameters
    )
}
class InitViewModelProvider2(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
): () -> ViewModel {
    override fun invoke() = resolveViewModel(
        vmClass = InitViewModel::class,
        viewModelStore = owner.viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = owner.getKoinScope(),
        parameters = parameters
    )
}
class CalrevioPrinterViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
): () -> ViewModel {
    override fun invoke() = resolveViewModel(
        vmClass = CalrevioPrinterViewModel::class,
        viewModelStore = owner.viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = owner.getKoinScope(),
        parameters = parameters
    )
}
@Suppress("FunctionName")
fun ComponentActivity.FirebaseViewModelProvider(
    qualifier: Qualifier? = null,
    extrasProducer: (() -> CreationExtras)? = null,
    parameters: ParametersDefinition? = null
): () -> ViewModel {
    // extrasProducer runs on each call of the returned lambda, not when the provider is created.
    return { resolveViewModel(
            vmClass = FirebaseViewModel::class,
            viewModelStore = viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = getKoinScope(),
            parameters = parameters
        )
    }
}
