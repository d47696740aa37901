/*
 * BottomNavigationView subclass built from layout attributes. It changes only the icon tint in
 * init and adds a way to check a tab directly.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation whose selected tab follows the navigation controller's destination, see
 * [setupNavController].
 */
class CustomBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {

    init {
        itemIconTintList = null // each page's icon shows its own colour; the label shows the selection
    }

    /**
     * Marks [item] as the selected tab without dispatching a selection event, so reaching a
     * destination by code or by going back also moves the selection.
     */
    fun setLastKnownDestination(item: MenuItem) {
        item.isChecked = true
    }
}
