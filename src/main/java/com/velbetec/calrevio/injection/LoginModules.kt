/*
 * Builds a Koin module that registers LoginRepoImpl as the one shared OrganizationRepository,
 * built from the container's ReportUtil, RetrofitApiProvider and LoginCache, and adds factories
 * for LoginViewModel and OrganizationViewModel. getLoginModule returns the same prebuilt module on
 * every call.
 */
package com.velbetec.calrevio.injection

import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.repos.LoginRepoImpl
import com.velbetec.calrevio.repos.OrganizationRepository
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.viewmodel.LoginViewModel
import com.velbetec.calrevio.viewmodel.OrganizationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object LoginModules {
    private val loginModule: Module = module {
        // single keeps one instance for the container's lifetime, and the three dependencies must
        // be declared in another loaded module, since this one declares none of them.
        single<OrganizationRepository> { LoginRepoImpl(get<ReportUtil>(), get<RetrofitApiProvider>(), get<LoginCache>()) }

        viewModel { LoginViewModel(get()) }
        viewModel { OrganizationViewModel(get()) }
    }

    fun getLoginModule(): Module {
        return loginModule
    }
}
