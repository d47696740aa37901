/*
 * Shows a popup menu of sorting choices when tapped and exposes the chosen menu item id as a
 * two-way data-binding attribute. setMenuRes builds the menu and its item listener. A pick stores
 * the item id in sortingOption and calls the registered InverseBindingListener, after which
 * binding reads the value back through getSortingOption.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

@BindingMethods(
    BindingMethod(
        type = SortingView::class,
        attribute = "sortingOptionAttrChanged",
        method = "setSortingOptionChangeListener"
    )
)
@InverseBindingMethods(
    InverseBindingMethod(
        type = SortingView::class,
        attribute = "sortingOption",
        method = "getSortingOption"
    )
)
class SortingView : LinearLayout {

    /**
     * Starts as an empty menu anchored to this view. setMenuRes replaces it, and the click
     * listeners read this property on every tap, so they show the newest menu.
     */
    var popupMenu = PopupMenu(context, this)

    var sortingOptionChangeListener: InverseBindingListener? = null

    var sortingOption: Int? = null

    constructor(context: Context) : super(context) {
        setOnClickListener { popupMenu.show() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener { popupMenu.show() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOnClickListener { popupMenu.show() }
    }

    /**
     * A null resource leaves the current menu as it is. A non-null one builds a fresh menu, so a
     * second call does not add its items to the first.
     */
    fun setMenuRes(@MenuRes menuRes: Int?) {
        if (menuRes != null) {
            popupMenu = PopupMenu(context, this)
            popupMenu.inflate(menuRes)
            popupMenu.setOnMenuItemClickListener {
                sortingOption = it.itemId
                sortingOptionChangeListener?.onChange()
                return@setOnMenuItemClickListener true
            }
        }
    }

}
