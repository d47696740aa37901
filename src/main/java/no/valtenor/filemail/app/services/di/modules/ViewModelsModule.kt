/*
 * Koin module declaring how each page view model is built: from androidContext(), dependencies
 * resolved by type with get(), and for some view models, values the caller passes in.
 */
package no.valtenor.filemail.app.services.di.modules

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import no.valtenor.filemail.app.viewmodels.page.ComposeViewModel
import no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel
import no.valtenor.filemail.app.viewmodels.page.ForwardViewModel
import no.valtenor.filemail.app.viewmodels.page.InboxViewModel
import no.valtenor.filemail.app.viewmodels.page.LoginViewModel
import no.valtenor.filemail.app.viewmodels.page.MainViewModel
import no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel
import no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel
import no.valtenor.filemail.app.viewmodels.page.SentViewModel
import no.valtenor.filemail.app.viewmodels.page.SettingsViewModel
import no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel
import no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel
import no.valtenor.filemail.app.viewmodels.page.WebViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Page view models. Parameters in parentheses come from the caller's parametersOf, in that order.
 * The factories are for screens that obtain their view model with inject() or getKoin().get().
 */
val viewModelsModule = module {
    // Each get() is resolved by type from the loaded modules when the view model is first created.
    // A missing definition fails then, not at startup.
    viewModel { MainViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    viewModel { ComposeViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { InboxViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SentViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SettingsViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    // transferId is a String? here, while OutgoingTransferViewModel below takes a Long?. Passing
    // the wrong type fails when the parameter is read.
    viewModel { (transferId: String?) ->
        TransferDetailsViewModel(androidContext(), transferId, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { LoginViewModel(androidContext(), get(), get(), get(), get()) }
    viewModel { (emailPrefill: String?) -> PasswordRecoverViewModel(androidContext(), emailPrefill, get(), get()) }
    viewModel { (transferId: Long?) -> OutgoingTransferViewModel(androidContext(), transferId, get(), get(), get()) }
    // Two parameters, matched by position: the DocumentFile first, then the nullable name.
    viewModel { (rootDir: DocumentFile, relativeDirName: String?) ->
        FileExplorerViewModel(androidContext(), rootDir, relativeDirName, get(), get(), get())
    }
    // factory gives a new instance on every request, and no ViewModelStore keeps it across
    // configuration changes.
    factory { (transferId: String) -> ForwardViewModel(androidContext(), transferId, get(), get(), get()) }
    factory { SubscriptionViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    // WebViewActivity passes the title, the Uri and the flag in this order.
    viewModel { (title: String, url: Uri, handleLinksInternally: Boolean) ->
        WebViewModel(androidContext(), title, url, handleLinksInternally)
    }
}
