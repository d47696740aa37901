/*
 * Provides the shared helpers that start MainActivity and read or drive its navigation, plus a
 * test that a launcher start shows Compose and that each bottom-nav item opens its page. startMain
 * returns the ActivityController so tests can deliver new intents or walk the lifecycle, while
 * launchMain is for tests that only need the activity. Other tests poll shownPage and
 * bottomNavTitles and tap through tapBottomNav.
 */
package no.valtenor.filemail.app

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.valtenor.filemail.app.ui.activities.MainActivity
import no.valtenor.filemail.app.ui.fragments.ComposeFragment
import no.valtenor.filemail.app.ui.fragments.InboxFragment
import no.valtenor.filemail.app.ui.fragments.LoginFragment
import no.valtenor.filemail.app.ui.fragments.SentFragment
import no.valtenor.filemail.app.ui.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity as Android does with [intent], the launcher's by default; a share's EXTRA_STREAM travels as clip
 * data, as the sender's startActivity gives it.
 */
fun AppTest.startMain(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<MainActivity> {
    // Done before the activity is built so it receives a share's stream in the clip-data form a
    // real sender's startActivity delivers.
    intent.migrateExtraStreamToClipData(App.context)
    // setup() runs the activity through create, start, resume and visible;
    // windowFocusChanged(true) then gives its window focus as on a device.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().windowFocusChanged(true)
}

/** Starts MainActivity as the launcher does, or with [intent]. */
fun AppTest.launchMain(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity =
    startMain(intent).get()

/** The page the nav host shows. */
fun MainActivity.shownPage(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

/** Titles of the bottom navigation's visible items. */
fun MainActivity.bottomNavTitles(): List<String> = findViewById<BottomNavigationView>(R.id.bottom_nav).menu
    .let { menu -> (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() } }

/** Taps the bottom navigation's item [id]. */
fun MainActivity.tapBottomNav(id: Int) {
    // Clicks the item view instead of setting selectedItemId, so the tap goes through the view's
    // own click handling; first() throws if no item has that id.
    allViews(findViewById(R.id.bottom_nav)).filterIsInstance<BottomNavigationItemView>()
        .first { it.itemData?.itemId == id }.performClick()
}

class MainWindowTest : AppTest() {

    @Test
    fun launcherShowsComposeAndEachBottomNavItemOpensItsPage() {
        val main = launchMain()
        waitFor { main.shownPage() is ComposeFragment }
        // The Login title is in this list, and the other tests show that it is visible only while
        // no user is logged in.
        assertEquals(listOf(R.string.drawer_item_compose, R.string.bottomNavigation_received, R.string.bottomNavigation_sent,
            R.string.bottomNavigation_settings, R.string.label_login).map { main.getString(it) }, main.bottomNavTitles())

        // Compose comes last, so the loop also shows that returning to the start page works after
        // the others were visited.
        for ((item, page) in listOf(R.id.page_inbox to InboxFragment::class, R.id.page_sent to SentFragment::class,
            R.id.page_settings to SettingsFragment::class, R.id.page_login to LoginFragment::class,
            R.id.page_compose to ComposeFragment::class)) {
            main.tapBottomNav(item)
            waitFor { page.isInstance(main.shownPage()) }
        }
    }
}
