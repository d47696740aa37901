@file:JvmName("CustomToastKt")

package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import no.valtenor.filemail.app.R

/**
 * Shows a [Toast] with the app's own toast layout, placed where a default
 * toast would be shown.
 */
fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
    // Built only to read the default gravity and offsets. This toast is never shown.
    val toast = Toast.makeText(context, message, duration)
    val customToast = Toast(context).apply {
        setGravity(toast.gravity,toast.xOffset,toast.yOffset)
        setDuration(duration)
    }
    
    // Inflated without a parent because the toast owns the view.
    val toastView = LayoutInflater.from(context).inflate(R.layout.toast,null)
    toastView.findViewById<TextView>(R.id.text).text = message
    customToast.setView(toastView)
    customToast.show()
}
