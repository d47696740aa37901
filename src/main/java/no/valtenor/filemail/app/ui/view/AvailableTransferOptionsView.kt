/*
 * Builds rows of toggle buttons, one for each validity option of the attached
 * TransferOptionsViewModel, and keeps their checked states in step with its selectedValidity.
 * Options are read only in onAttachedToWindow, so viewModel must be set before the view is
 * attached for toggles to appear. A click on a toggle goes through its AvailabilityToggleViewModel
 * callback to transferValiditySelected. The resulting selection change comes back through
 * selectedOptionObserver to setSelection. Detaching removes all rows and toggle models.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ToggleTransferAvailabilityBinding
import no.valtenor.filemail.app.model.dto.TransferValidity
import no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel
import no.valtenor.filemail.app.viewmodels.view.AvailabilityToggleViewModel

class AvailableTransferOptionsView : LinearLayout {

	/**
	 * Holds one model for each inflated toggle; setSelection walks this list, so it is cleared
	 * whenever the rows are removed.
	 */
	private val toggleViewModels = arrayListOf<AvailabilityToggleViewModel>()

	/**
	 * A non-null model is observed with observeForever, which is tied to no lifecycle, so only
	 * assigning null ends that observation.
	 */
	var viewModel: TransferOptionsViewModel? = null
		set(value) {
			if (value == null)
				field?.selectedValidity?.removeObserver(selectedOptionObserver)
			else
				value.selectedValidity.observeForever(selectedOptionObserver)
			field = value
		}

	private val selectedOptionObserver = Observer<TransferValidity?> { option ->
		setSelection(option)
	}

	constructor(context: Context) : super(context) {
		orientation = VERTICAL
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		orientation = VERTICAL
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		orientation = VERTICAL
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		setAvailableOptions(viewModel?.availableOptions?.value)
	}

	override fun onDetachedFromWindow() {
		setAvailableOptions(null)
		super.onDetachedFromWindow()
	}

	private fun setAvailableOptions(options: List<TransferValidity>?) {
		if (options == null) {
			removeAllViews()
			toggleViewModels.clear()
			return
		}

		// Options are laid out two per row; an odd last option fills its own row
		val size = options.count()
		for (index in 0 until size step 2) {
			val row = LinearLayout(context)
			row.orientation = HORIZONTAL
			row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
			// With five options the loop visits indexes 0, 2 and 4; at 4, index + 1 equals the
			// size, so the fifth option gets a row to itself with weight 1.
			if (index + 1 == size) {
				val option = options.last()
				row.attachToggle(1f, option, option.getLabelForOption(), Gravity.CENTER_HORIZONTAL)
			} else {
				row.attachToggle(0.5f, options[index], options[index].getLabelForOption(), Gravity.END)
				row.attachToggle(0.5f, options[index + 1], options[index + 1].getLabelForOption(), Gravity.START)
			}
			addView(row)
		}
		// The selection may have been set before these toggles existed, so the current value is
		// applied here.
		setSelection(viewModel?.selectedValidity?.value)
	}

	private fun LinearLayout.attachToggle(
		weight: Float, option: TransferValidity, label: String,
		gravity: Int
	): View {
		val binding = ToggleTransferAvailabilityBinding.inflate(LayoutInflater.from(context), this, true)
		binding.root.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
		val layoutParams = binding.root.findViewById<ToggleButton>(R.id.toggle).layoutParams as FrameLayout.LayoutParams
		layoutParams.gravity = gravity

		val padding = resources.getDimension(R.dimen.availability_spacing).toInt()
		if (weight == 1f) {
			val fullWidthLayoutParams = binding.root.findViewById<ToggleButton>(R.id.toggle).layoutParams as FrameLayout.LayoutParams
			fullWidthLayoutParams.width = LayoutParams.MATCH_PARENT
			val fullWidthMargin = resources.getDimension(R.dimen.availability_full_width_margin).toInt()
			binding.root.setPadding(
				fullWidthMargin,
				padding,
				fullWidthMargin,
				padding
			)
		} else
			binding.root.setPadding(padding, padding, padding, padding)
		// The hosting context has to be a LifecycleOwner, or this cast throws.
		binding.lifecycleOwner = context as LifecycleOwner
		// The callback reads the view's viewModel property at click time, so a click does nothing
		// while it is null.
		val viewModel = AvailabilityToggleViewModel(option, label) { optionClicked ->
			val vm = viewModel
			vm?.transferValiditySelected(optionClicked)
		}
		toggleViewModels.add(viewModel)
		binding.viewModel = viewModel
		return binding.root
	}

	private fun TransferValidity.getLabelForOption() = context.getString(
		when (this) {
			TransferValidity.Day -> R.string.compose_dialog_transferOptions_option_oneDay
			TransferValidity.Week -> R.string.compose_dialog_transferOptions_option_oneWeek
			TransferValidity.Month -> R.string.compose_dialog_transferOptions_option_oneMonth
			TransferValidity.Year -> R.string.compose_dialog_transferOptions_option_oneYear
			TransferValidity.Forever -> R.string.compose_dialog_transferOptions_option_forever
		}
	)

	internal fun setSelection(option: TransferValidity?) {
		// Only the toggle whose option equals the given one is checked, and null unchecks every
		// toggle; postValue applies the change later on the main thread.
		toggleViewModels.forEach {
			it.isChecked.postValue(it.option == option)
		}
	}
}
