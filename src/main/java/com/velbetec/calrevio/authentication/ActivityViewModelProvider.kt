/*
 * Acts as a zero-argument factory for InitViewModel, so callers can invoke it to get the view
 * model held in the activity's ViewModelStore and built by Koin.
 */
package com.velbetec.calrevio.authentication

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves InitViewModel through Koin within the activity's scope.
class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> InitViewModel {
    /**
     * resolveViewModel is a Koin internal API, hence the opt-in; the key argument is null, and
     * when no extras producer is supplied the activity's default creation extras are used instead.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): InitViewModel =
        resolveViewModel(
            InitViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
}
