/*
 * Declares a Koin module that binds FirebaseFeedbackRepo as the one shared PrintJobRepository and
 * a FirebaseViewModel that gets its repository from the container.
 */
package com.velbetec.calrevio.injection

import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.repos.FirebaseFeedbackRepo
import com.velbetec.calrevio.repos.PrintJobRepository
import com.velbetec.calrevio.viewmodel.FirebaseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object FirebaseModules {

    private val firebaseModule: Module = module {
        single<PrintJobRepository> {
            // LoginCache must come from another loaded module, or Koin throws when this repository
            // is first requested.
            FirebaseFeedbackRepo(get<LoginCache>())
        }
        viewModel { FirebaseViewModel(firebaseRepo = get()) }
    }
    fun getModule(): Module = firebaseModule
}
