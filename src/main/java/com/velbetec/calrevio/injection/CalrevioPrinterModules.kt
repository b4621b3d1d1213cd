/*
 * Declares a Koin module for the printer feature: one shared PrintRepository built as
 * CalrevioPrinterRepoImpl, and a CalrevioPrinterViewModel that gets its repository from the
 * container.
 */
package com.velbetec.calrevio.injection

import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object CalrevioPrinterModules {

    private val calrevioPrinterModule: Module = module {
        single<PrintRepository> {
            // ReportUtil, RetrofitApiProvider and LoginCache are not declared here, so another
            // loaded module must provide them, or Koin throws when this repository is first
            // requested.
            CalrevioPrinterRepoImpl(
                reportUtil = get<ReportUtil>(),
                retrofitApiProvider = get<RetrofitApiProvider>(),
                loginCache = get<LoginCache>()
            )
        }
        viewModel { CalrevioPrinterViewModel(calrevioPrinterRepo = get()) }
    }

    /**
     * Returns the same module instance on every call.
     */
    fun getModule(): Module = calrevioPrinterModule
}
