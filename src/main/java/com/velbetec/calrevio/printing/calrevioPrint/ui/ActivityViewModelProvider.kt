/*
 * Builds an InitViewModel for one activity on demand, so an instance can be passed wherever a
 * ViewModel factory function is expected. Each invoke hands the request to Koin together with the
 * activity's view model store and Koin scope, and the store decides whether an existing instance
 * is returned.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the view model through Koin in the activity's view model store.
class ActivityViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Opt-in is needed because resolveViewModel is a Koin internal API; extras come from
     * extrasProducer when given, otherwise from the activity's defaults, and no explicit key is
     * passed.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel =
        resolveViewModel(
            InitViewModel::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters
        )
}
