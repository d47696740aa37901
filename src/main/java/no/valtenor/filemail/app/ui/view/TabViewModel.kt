/*
 * Holds one tab's icon, label and color as LiveData for its bound layout and forwards clicks to
 * the owner together with the tab's id. TabToggle later updates color to mark the active tab.
 */
package no.valtenor.filemail.app.ui.view

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData

class TabViewModel(
    private val id: Int,
    icon: Drawable,
    label: String,
    @ColorInt color: Int,
    private val clickHandler: (Int) -> Unit
) {

    val icon: MutableLiveData<Drawable> = MutableLiveData()
    val label: MutableLiveData<String> = MutableLiveData()
    val color: MutableLiveData<Int> = MutableLiveData()

    init {
        this.icon.value = icon
        this.label.value = label
        this.color.value = color
    }

    fun clicked() {
        clickHandler.invoke(id)
    }
}
