/*
 * Connects a CustomBottomNavigationView to a NavController. NavigationUI does the standard wiring,
 * and an extra listener runs on each destination change. It calls setLastKnownDestination for
 * every menu item whose id equals the destination's id or the id of one of its parent graphs.
 */
@file:JvmName("CustomBottomNavigationViewKt")

package no.valtenor.filemail.app.ui.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Sets up this view with [navController] and, on every destination change,
 * marks the menu item that matches the destination or one of its parents
 * as the last known destination.
 *
 * @see BottomNavigationView.setupWithNavController
 */
fun CustomBottomNavigationView.setupNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)

    // The listener holds the view only weakly, so the controller does not keep the view reachable;
    // once the view has been collected, the next destination change unregisters the listener.
    val weakReference = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            val navigationView = weakReference.get()
            if (navigationView == null) {
                navController.removeOnDestinationChangedListener(this)
                return
            }
            val menu: Menu = navigationView.menu
            var index = 0
            val size: Int = menu.size()
            while (index < size) {
                val item: MenuItem = menu.getItem(index)
                if (matchDestination(destination, item.itemId)) {
                    navigationView.setLastKnownDestination(item)
                }
                index++
            }
        }
    })
}

private fun matchDestination(destination: NavDestination, @IdRes destId: Int): Boolean {
    var currentDestination: NavDestination? = destination
    // Walks up the parent chain until an id matches or the root graph is reached, so a destination
    // inside a nested graph whose id is a menu item matches that item.
    while (currentDestination!!.id != destId && currentDestination!!.getParent() != null) {
        currentDestination = currentDestination!!.getParent()
    }
    return currentDestination!!.id == destId
}
