/*
 * Binds a Boolean to a view's visibility with a 100 ms decelerating alpha fade instead of an
 * instant switch. Only GONE and VISIBLE views are animated, so an INVISIBLE view is left as it is.
 * A running fade-out is kept in the view's tag so that a later call can cancel it. When the
 * fade-out ends, it switches the view to GONE and clears the tag.
 */
package no.valtenor.filemail.app.databinding

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.databinding.BindingAdapter

@BindingAdapter("animatedVisibility")
fun View.setAnimatedVisibility(visible: Boolean) {
    if (tag is ObjectAnimator) {
        // Cancels current animation
        (tag as ObjectAnimator).cancel()
        // Forcing GONE here makes a show request restart the fade-in from alpha 0, and turns a
        // hide request into a no-op.
        visibility = View.GONE
    }

    if (visibility == View.GONE && visible) {
        val showAnim: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        showAnim.duration = 100
        showAnim.interpolator = DecelerateInterpolator()
        showAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The tag holds only a fade-out, so a fade-in leaves it alone.
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        // Alpha is set to zero before the view becomes visible, so it does not flash at its
        // previous opacity before the first frame.
        alpha = 0f
        visibility = View.VISIBLE
        showAnim.start()
    } else if (visibility == View.VISIBLE && !visible) {
        // The fade starts from alpha 1 whatever the current alpha is.
        val hideAnim: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        hideAnim.duration = 100
        hideAnim.interpolator = DecelerateInterpolator()
        hideAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                visibility = View.GONE
                tag = null
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        tag = hideAnim
        hideAnim.start()
    }
}
