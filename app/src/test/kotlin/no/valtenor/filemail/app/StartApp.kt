/*
 * Starts the test server in the same process and points the app at it by overriding the Koin base
 * URL and HTTP client. It then builds the launcher activity in Robolectric, lets background work
 * settle, and prints the selected page, the visible bottom-navigation items and the texts on
 * screen. Finally it draws the window into a PNG file. Koin and the server are torn down in
 * finally, so a failed start still frees both.
 */
package no.valtenor.filemail.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.nio.file.Files
import no.valtenor.filemail.app.services.di.API_BASE_URL_QUALIFIER
import no.valtenor.filemail.app.services.di.modules.provideHttpClient
import no.valtenor.filemail.app.ui.activities.MainActivity
import no.valtenor.filemail.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the stand-in server and the app's launcher activity in
 * Robolectric, its host, with the base URL pointed at that server; prints what the first screen
 * shows and saves a screenshot to target/start-screen.png. Not part of the test run
 * (`mvn -B test -pl app -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
class StartApp {

    @Test
    fun start() {
        // Port 0 lets the system choose a free port; baseUrl reports the actual address.
        val server = StubServer.start(0, Files.createTempDirectory("stub-data"))
        println("stub server listening on ${server.baseUrl()}")
        // override = true replaces the app's own bindings; this must happen before the activity is
        // built, or it would resolve the real base URL.
        loadKoinModules(module(override = true) {
            single(named(API_BASE_URL_QUALIFIER)) { server.baseUrl() }
            factory { AppTest.localOnly(provideHttpClient(get())) }
        })
        // Picasso gets its context from this provider, so it must exist before the activity loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        AppTest.connectWifi()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Twenty rounds of idling with 50 ms pauses give background threads about a second to
            // post their results to the main thread.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

            val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
            val menu = bottomNav.menu
            println("page: " + (0 until menu.size()).map { menu.getItem(it) }.first { it.itemId == bottomNav.selectedItemId }.title)
            println("bottom navigation: " + (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.joinToString { it.title })
            println("texts: " + texts(activity.window.decorView).joinToString(" | "))

            val root = activity.window.decorView
            // NATIVE graphics mode makes draw produce real pixels, sized to the laid-out decor
            // view.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${png.absolutePath}")
        } finally {
            stopKoin()
            server.stop()
        }
    }
}
