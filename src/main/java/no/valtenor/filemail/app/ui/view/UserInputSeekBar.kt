/*
 * Seek bar that passes progress changes to its listener only when the user makes them, so
 * setProgress calls from code reach no listener. setOnSeekBarChangeListener stores the caller's
 * listener and registers an internal wrapper with the platform instead. The wrapper relays
 * tracking events unchanged and filters progress events by fromUser.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

class UserInputSeekBar : AppCompatSeekBar {

    internal var seekBarListener: OnSeekBarChangeListener? = null

    private val internalListener = object : OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seekBarListener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBarListener?.onStopTrackingTouch(seekBar)
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) seekBarListener?.onProgressChanged(seekBar, progress, true)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // Passing null removes the wrapper as well, so no callbacks run at all.
        super.setOnSeekBarChangeListener(if (l != null) internalListener else null)
        seekBarListener = l
    }
}
