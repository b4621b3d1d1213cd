/*
 * Declares a Koin module for converting content intents, binding ConvertContentIntentRepoImpl as
 * the one shared ReportRepository and a view model that gets its repository from the container.
 */
package com.velbetec.calrevio.injection

import com.velbetec.calrevio.repos.ConvertContentIntentRepoImpl
import com.velbetec.calrevio.repos.ReportRepository
import com.velbetec.calrevio.viewmodel.ConvertContentIntentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ConvertContentIntentModules {

    private val convertContentIntentModule: Module = module {
        // The implementation takes no arguments, so this binding needs no other module.
        single<ReportRepository> { ConvertContentIntentRepoImpl() }
        viewModel { ConvertContentIntentViewModel(convertContentIntentRepo = get()) }
    }

    fun getModule(): Module = convertContentIntentModule
}
