/*
 * Generic base for data-bound screens: onCreate inflates layoutId with DataBindingUtil, binds the
 * view model and this activity, then connects view model LiveData to the inherited progress
 * dialog, to toasts and to finishing the activity. The binding exists only after onCreate, and
 * closeKeyboard uses its root view's window.
 */
package no.valtenor.filemail.app.ui.activities.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.BR
import no.valtenor.filemail.app.ui.view.showToast
import no.valtenor.filemail.app.viewmodels.page.BasePageViewModel

/**
 * Basic functionality:
 * - Databinding lifecycle owner and view model assignment
 */
abstract class BasePageActivity<Binding: ViewDataBinding, ViewModel: BasePageViewModel>: BaseActivity() {

    private var _binding: Binding? = null
    /**
     * Throws if read before onCreate has set the binding; the shown code never clears it again.
     */
    protected val binding get() = _binding ?: throw IllegalStateException("Trying to access binding outside of view lifecycle")

    @get:LayoutRes
    protected abstract val layoutId: Int

    protected abstract val viewModel: ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so progressDialog already exists when the observer below
        // fires.
        _binding = DataBindingUtil.setContentView(this, layoutId)
        // Data binding variable ids for the view model and the view
        _binding!!.setVariable(BR.viewModel, viewModel)
        _binding!!.setVariable(BR.recyclerLifecycleOwner, this)
        // Setting the lifecycle owner lets LiveData used in layout expressions update the views.
        _binding!!.lifecycleOwner = this

        // True shows the shared progress dialog and false dismisses it; nothing happens if no
        // dialog was created.
        viewModel.progressDialogVisible.observe(this, Observer {
            progressDialog?.let { progressDialog ->
                if (it) {
                    progressDialog.show()
                } else {
                    progressDialog.dismiss()
                }
            }
        })

        viewModel.toast.observe(this, Observer {
            showToast(this, it, 0)
        })

        viewModel.finishEvent.observe(this, Observer { finish() })
    }

    /**
     * Close the keyboard
     */
    protected fun closeKeyboard() {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns without hiding the keyboard if the binding has not been created yet.
        val view: View = _binding?.root ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
