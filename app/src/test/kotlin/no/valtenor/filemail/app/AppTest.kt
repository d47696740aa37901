package no.valtenor.filemail.app

import android.os.Looper
import android.net.ConnectivityManager
import com.squareup.picasso.PicassoProvider
import java.net.UnknownHostException
import java.nio.file.Files
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.di.API_BASE_URL_QUALIFIER
import no.valtenor.filemail.app.services.di.modules.provideTestHttpClient
import no.valtenor.filemail.app.services.di.modules.testModule
import no.valtenor.filemail.stubserver.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.KoinComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * Runs the app as App starts it (Koin with its five modules) in Robolectric, with the test module's
 * in-memory database and the base URL pointed at an in-process stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest : KoinComponent {

    @Before
    fun pointAppAtServer() {
        // Android creates the libraries' content providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        loadKoinModules(listOf(testModule, module(override = true) {
            single(named(API_BASE_URL_QUALIFIER)) { server.baseUrl() }
            factory { localOnly(provideTestHttpClient(get())) }
        }))
        connectWifi()
    }

    @After
    fun stopApp() = stopKoin()

    /** Runs the main looper until [condition] holds (background work posts its results there). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    companion object {
        lateinit var server: StubServer

        /** Tests and runs reach only this machine: other hosts (the WAN-address lookup) fail at once. */
        fun localOnly(client: OkHttpClient): OkHttpClient = client.newBuilder().dns(object : Dns {
            override fun lookup(hostname: String) =
                if (hostname == "127.0.0.1" || hostname == "localhost") Dns.SYSTEM.lookup(hostname)
                else throw UnknownHostException(hostname)
        }).build()

        /** Robolectric's network never reports itself: tell the app's network callbacks that Wi-Fi is up. */
        fun connectWifi() {
            GlobalContext.get().koin.get<InternetConnectionService>()
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        }

        @JvmStatic @BeforeClass
        fun startServer() {
            server = StubServer.start(0, Files.createTempDirectory("stub-data"))
        }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }
}
