/*
 * Draws a circular progress ring: a full circle in the background paint, then a progress arc over
 * it that starts at twelve o'clock and sweeps clockwise. The sweep angle is recomputed only once
 * both progress and maxProgress have moved off their default of -1. The drawing rectangle is
 * rebuilt on resize and on thickness changes.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.res.ResourcesCompat
import no.valtenor.filemail.app.R
import kotlin.math.min

class CircularProgressIndicator : View {

	private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.STROKE
		color = ResourcesCompat.getColor(resources, R.color.accent, null)
		strokeCap = Paint.Cap.ROUND
		strokeWidth = resources.getDimension(R.dimen.circular_progress_bar_thickness)
	}

	private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.STROKE
		color = ResourcesCompat.getColor(resources, R.color.divider, null)
		strokeWidth = resources.getDimension(R.dimen.circular_progress_bar_thickness)
	}

	private var diameter = 0f
	private var angle = 0f

	/**
	 * -1 means unset, and each setter recomputes the angle only when the other value is also set.
	 */
	var progress: Int = -1
		set(value) {
			field = value
			if (maxProgress != -1)
				updateAngle()
		}

	var maxProgress: Int = -1
		set(value) {
			field = value
			if (progress != -1)
				updateAngle()
		}

	private val rect = RectF()
	private val startAngle = -90f
	private val maxAngle = 360f

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun onDraw(canvas: Canvas) {
		drawCircle(maxAngle, canvas, backgroundPaint)
		drawCircle(angle, canvas, progressPaint)
	}

	override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
		// Uses the smaller side, so a 200 by 120 view draws a 120-pixel circle at its top-left.
		diameter = min(width, height).toFloat()
		updateRect()
	}

	private fun updateAngle() {
		// For progress 25 of 100, 360 / 100 * 25 gives a 90-degree arc.
		angle = maxAngle / maxProgress * progress
		invalidate()
	}

	private fun updateRect() {
		diameter.let {
			val padding = backgroundPaint.strokeWidth
			// Insets by the stroke width: a 100-pixel diameter with an 8-pixel stroke gives a rect
			// from 8 to 92.
			rect.set(padding, padding, it - padding, it - padding)
			invalidate()
		}
	}

	private fun drawCircle(angle: Float, canvas: Canvas, paint: Paint) {
		canvas.drawArc(rect, startAngle, angle, false, paint)
	}

	fun setProgressColor(@ColorInt color: Int) {
		progressPaint.color = color
		invalidate()
	}

	fun setProgressBackgroundColor(@ColorInt color: Int) {
		backgroundPaint.color = color
		invalidate()
	}

	fun setThickness(@Dimension thickness: Float) {
		progressPaint.strokeWidth = thickness
		backgroundPaint.strokeWidth = thickness
		// Thickness sets the inset, so the rect is rebuilt.
		updateRect()
	}

	fun setRounded(rounded: Boolean) {
		progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
		invalidate()
	}
}
