/*
 * Estimates on each layout pass whether the on-screen keyboard is open, as the height of the
 * activity's root content view below the window's visible frame, and publishes true above 50dp
 * through LiveData via postValue, so observers get it asynchronously. ignoreNextCalculation
 * throttles repeat posts of an unchanged state.
 */
package no.valtenor.filemail.app.ui.fragments

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.roundToInt

class LayoutAwareViewGroup : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // region Keyboard visibility
    private val _isKeyboardVisible = MutableLiveData<Boolean>()
    val isKeyboardVisible: LiveData<Boolean>
        get() = _isKeyboardVisible

    /**
     * Public, so other code can set it too.
     */
    var ignoreNextCalculation: Boolean = false
    // endregion

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // After a calculation the flag is set, so the following layout pass
        // skips the keyboard visibility calculation unless the visibility changed, and clears it again.
        if (!ignoreNextCalculation || isKeyboardShown != _isKeyboardVisible.value) {
            _isKeyboardVisible.postValue(isKeyboardShown)
            ignoreNextCalculation = true
        } else {
            ignoreNextCalculation = false
        }
    }

    private val isKeyboardShown: Boolean
        get() {
            // 50dp in pixels; at density 3.0 this is 150px.
            val visibilityThreshold =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)

            return getKeyboardHeight() > visibilityThreshold.roundToInt()
        }

    fun getKeyboardHeight(): Int {
        val rect = Rect()
        this.getWindowVisibleDisplayFrame(rect)
        // A context that is not an AppCompatActivity gives height 0, so the result is 0 and the
        // keyboard reads as hidden.
        val activity = context as? AppCompatActivity
        val height = (activity?.window?.decorView as? ViewGroup)?.getChildAt(0)?.height ?: 0

        // E.g. root height 2200 and visible bottom 1400 give 800; a negative difference is clamped
        // to 0.
        return Math.max(height - rect.bottom, 0)
    }
}
