/*
 * Declares a Koin module holding the app's shared singletons and its view models. Each `get()` is
 * resolved by type from this module or others loaded with it, and a single is built once and then
 * reused by everything that asks for it.
 */
package com.velbetec.calrevio.injection

import androidx.compose.runtime.internal.StabilityInferred
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.DebugHelper
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.request.BasicClientInfoProvider
import com.velbetec.calrevio.repos.InitRepoImpl
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ExecutorManager
import com.velbetec.calrevio.viewmodel.InitViewModel
import com.velbetec.calrevio.viewmodel.PullPrintingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

@StabilityInferred(parameters = 0)
object InitModules {

    val initModule = module {
        single { ReportUtil(get()) }

        single { RetrofitCallManager(get()) }
        single { BasicClientInfoProvider(get()) }

        // Koin hands out whatever `ExecutorManager.getInstance()` returns rather than building its
        // own executor.
        single { ExecutorManager.getInstance() }



        // The `bind` makes one LoginCache instance answer requests for both LoginCache and
        // AuthenticationCache.
        single { LoginCache(get(), get()) } bind AuthenticationCache::class

        single {
            // The debug flag is evaluated once, when the provider is first resolved, and stays
            // fixed for that instance.
            RetrofitApiProvider(
                get(),
                DebugHelper.isDebugVersion(get()),
                get(),
                get(),
                get(),
            )
        }

        // Registered only under the interface type, so asking for InitRepoImpl directly does not
        // resolve.
        single<SessionRepository> { InitRepoImpl(get(), get(), get()) }

        // Unlike the singles above, each ViewModel owner gets its own view model.
        viewModel { InitViewModel(get()) }
        viewModel { PullPrintingViewModel(get()) }
    }
}
