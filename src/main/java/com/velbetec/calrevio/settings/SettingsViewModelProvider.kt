/*
 * Supplies a view model on demand by resolving InitViewModel through Koin, using an activity's
 * view model store and Koin scope. A later call against the same store and qualifier gets the
 * stored instance back instead of a new one.
 */
package com.velbetec.calrevio.settings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SettingsViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<ViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = owner.viewModelStore
        // Extras from the caller take priority, and the activity's default creation extras are
        // used only when no producer is given.
        val creationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        return resolveViewModel(InitViewModel::class, viewModelStore, extras = creationExtras,
            qualifier = qualifier, scope = scope, parameters = parameters)
    }
}
