package no.valtenor.filemail.app

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.squareup.picasso.Picasso
import java.io.File
import kotlin.reflect.KClass
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.NotifierService
import no.valtenor.filemail.app.services.RegionService
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.autofill.AutoFillService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.navigation.NavServiceImpl
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.permissions.PermissionService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.viewmodels.page.ComposeViewModel
import no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel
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
import org.junit.Test
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class KoinModulesTest : AppTest() {

    private fun resolve(type: KClass<*>, parameters: DefinitionParameters = parametersOf()) {
        getKoin().get<Any>(type, null) { parameters }
    }

    @Test
    fun everythingTheScreensObtainResolves() {
        listOf(AutoFillService::class, SharingService::class, PermissionService::class, NotifierService::class,
            NavServiceImpl::class, NavigationService::class, AnalyticsService::class, AttachmentService::class,
            RegionService::class, SAFService::class, InternetConnectionService::class, IntercomService::class,
            Picasso::class, MainViewModel::class, ComposeViewModel::class, InboxViewModel::class,
            SentViewModel::class, SettingsViewModel::class, LoginViewModel::class, SubscriptionViewModel::class
        ).forEach { resolve(it) }
        resolve(TransferDetailsViewModel::class, parametersOf(null))
        resolve(PasswordRecoverViewModel::class, parametersOf("a@example.com"))
        resolve(OutgoingTransferViewModel::class, parametersOf(null))
        resolve(FileExplorerViewModel::class, parametersOf(DocumentFile.fromFile(File("/tmp")), null))
        resolve(WebViewModel::class, parametersOf("Help", Uri.parse("https://example.com/"), true))
    }
}
