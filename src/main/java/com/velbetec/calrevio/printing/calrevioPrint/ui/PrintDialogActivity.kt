package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import com.velbetec.calrevio.viewmodel.ConvertContentIntentViewModel
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import kotlin.comparisons.compareValues
import kotlin.jvm.internal.FunctionAdapter
import com.velbetec.calrevio.printing.calrevioPrint.ui.PropertiesSheetFragment.Companion.PropertyItem
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PrintDialogActivity {
    companion object {
        /**
         * Colour choice of the print dialog; its name is what the colour preference stores.
         */
        enum class ColorState {
            COLOR_SELECTED,
            GRAYSCALE_SELECTED,
            COLOR_SELECTED_GRAYSCALE_DISABLED,
            GRAYSCALE_SELECTED_COLOR_DISABLED,
            ALL_DISABLED,
            ALL_DISABLED_COLOR_SELECTED,
            ALL_DISABLED_GRAYSCALE_SELECTED
        }
    }

    /**
     * Elements are cast to PropertyItem, so any other type throws ClassCastException;
     * compareValues orders a null name first.
     */
    class SortByNameValueFirst<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PropertyItem).name, (o2 as PropertyItem).name)
        }
    }

    /**
     * Same ordering as SortByNameValueFirst.
     */
    class SortByNameValueSecond<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PropertyItem).name, (o2 as PropertyItem).name)
        }
    }

    /**
     * Null sorts before any string; non-null values must be Strings or the cast throws.
     */
    class SortByString<T> : Comparator<T?> {
        override fun compare(o1: T?, o2: T?): Int {
            return compareValues(o1 as String?, o2 as String?)
        }
    }

    /**
     * Used as a Function0 initializer that resolves InitViewModel through Koin in the owner's
     * ViewModelStore; creation extras fall back to the owner's defaults when no producer is given.
     */
    class InitViewModelProvider(
        private val owner: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<InitViewModel> {
        @OptIn(KoinInternalApi::class)
        override operator fun invoke(): InitViewModel {
            val viewModelStore = owner.viewModelStore
            val creationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            val viewModelClass = InitViewModel::class
            val vm = resolveViewModel(viewModelClass, viewModelStore, null, creationExtras, qualifier, scope, parameters)
            return vm
        }
    }

    class CalrevioPrinterViewModelProvider(
        private val owner: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<CalrevioPrinterViewModel> {
        @OptIn(KoinInternalApi::class)
        override operator fun invoke(): CalrevioPrinterViewModel {
            val viewModelStore = owner.viewModelStore
            val creationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            val viewModelClass = CalrevioPrinterViewModel::class
            val vm = resolveViewModel(viewModelClass, viewModelStore, null, creationExtras, qualifier, scope, parameters)
            return vm
        }
    }

    class ConvertContentIntentViewModelProvider(
        private val owner: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<ConvertContentIntentViewModel> {
        @OptIn(KoinInternalApi::class)
        override operator fun invoke(): ConvertContentIntentViewModel {
            return resolveViewModel(
                    ConvertContentIntentViewModel::class,
                    owner.viewModelStore,
                    null,
                    extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
                    qualifier,
                    owner.getKoinScope(),
                    parameters
            )
        }
    }

    /**
     * Wraps a lambda as an Observer; equality and hash follow the wrapped function, so two
     * wrappers of the same function compare equal, e.g. when an observer is removed by value.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) :  Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate() = function
        override fun onChanged(value: Any?) = function.invoke(value)

        override fun equals(other: Any?): Boolean {
            // Only observers that also expose a function delegate can be equal to this one.
            return other is Observer<*> && other is FunctionAdapter && (functionDelegate == other.functionDelegate)
        }
        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
}
