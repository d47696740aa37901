/*
 * Base for data-bound screen fragments. onCreateView inflates the subclass's layoutId, hands the
 * subclass-supplied viewModel and the view lifecycle owner to the binding, and blanks any toolbar
 * title. Once the activity is created, the fragment connects the view model's progress and toast
 * LiveData to a progress dialog and short toasts, scoped to the view lifecycle so the observers
 * stop when the view goes away. The binding exists only between onCreateView and onDestroyView. UI
 * helpers go through getHostActivity and do nothing when no running BaseActivity hosts the
 * fragment.
 */
package no.valtenor.filemail.app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import kotlin.reflect.KClass
import no.valtenor.filemail.app.BR
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.permissions.PermissionService
import no.valtenor.filemail.app.ui.activities.base.BaseActivity
import no.valtenor.filemail.app.ui.dialogs.createProgressDialog
import no.valtenor.filemail.app.ui.view.showToast
import no.valtenor.filemail.app.viewmodels.dialog.DialogViewModel
import no.valtenor.filemail.app.viewmodels.page.BasePageViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.getViewModel
import org.koin.core.Koin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Binding must match the layout named by layoutId, since DataBindingUtil.inflate's result is cast
 * to it.
 */
abstract class BasePageFragment<Binding : ViewDataBinding, ViewModel : BasePageViewModel> : Fragment() {

    @get:LayoutRes
    protected abstract val layoutId: Int

    protected abstract val viewModel: ViewModel

    private val permissionService: PermissionService by inject()

    protected val analyticsService: AnalyticsService by inject()

    private val koin: Koin
        get() = getKoin()

    private var _binding: Binding? = null

    /**
     * Throws instead of returning null, so use before onCreateView or after onDestroyView fails
     * loudly; isBindingValid lets callers check first.
     */
    protected val binding: Binding
        get() = _binding
            ?: throw IllegalStateException("Trying to access binding outside of view lifecycle")

    private var progressDialog: AlertDialog? = null
    private var infoDialog: AlertDialog? = null

    /**
     * Get base host activity reference or null
     */
    protected fun getHostActivity(): BaseActivity? {
        // Null when the fragment is detached, when the activity is finishing, or when the host is
        // not a BaseActivity; the inner return exits the whole method, not just the let block.
        return activity?.let { activity ->
            if (activity.isFinishing) {
                return null
            }
            return@let activity as? BaseActivity
        }
    }

    // region Lifecycle & Binding Method Overrides

    /**
     * Create base fragment root view and setup view binding
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupBinding(inflater, container, layoutId)
        // setupBinding has just assigned _binding, so the non-null assertion holds here.
        return _binding!!.root
    }

    /**
     * Setup basic binding and base toolbar
     */
    private fun setupBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        @LayoutRes layout: Int
    ) {
        val viewDataBinding: Binding =
            DataBindingUtil.inflate(inflater, layout, container, false)
        val rootView = viewDataBinding.root

        _binding = viewDataBinding

        // generated data binding variable ids for the view model and the lifecycle owner
        viewDataBinding.setVariable(BR.viewModel, viewModel)
        // The view lifecycle owner, not the fragment, is used so bound LiveData stops updating
        // once the view is destroyed while the fragment instance stays on the back stack.
        viewDataBinding.setVariable(BR.recyclerLifecycleOwner, viewLifecycleOwner)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        // set base toolbar overlay
        val rootToolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is optional in the layout; when present, its title is emptied and drawn in
        // transparent color, so no title text shows.
        rootToolbar?.title = ""
        rootToolbar?.setTitleTextColor(
            ResourcesCompat.getColor(
                context!!.resources,
                android.R.color.transparent,
                null
            )
        )
    }

    /**
     * Setup base fragment. Create progress dialog and attach some observers
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skips setup when no view was created, since viewLifecycleOwner below would throw without
        // one.
        if (view == null) {
            return
        }

        // One dialog is made per view and reused; the observer shows or dismisses it rather than
        // creating a new one each time.
        progressDialog = createProgressDialog()
        viewModel.progressDialogVisible.observe(viewLifecycleOwner, Observer { visible ->
            progressDialog?.run {
                if (visible) show() else dismiss()
            }
        })

        viewModel.toast.observe(viewLifecycleOwner, Observer { toastText ->
            showCustomToast(toastText)
        })
    }

    /**
     * Remove binding and views reference when fragment's view is destroyed to avoid memory leak
     */
    override fun onDestroyView() {
        // Dismissing first keeps the dialog from outliving the view it was shown over; nulling the
        // binding lets the inflated views be collected.
        progressDialog?.dismiss()
        _binding = null
        super.onDestroyView()
    }

    // endregion

    // region Activity Permissions Request Details

    fun requestPermissions(permissions: List<String>, onGrantedAction: (() -> Unit)? = null) {
        // Without a running BaseActivity host the request is dropped and onGrantedAction never
        // runs.
        getHostActivity()?.requestPermissions(permissions, onGrantedAction)
    }

    // endregion

    // region Base View Methods

    /**
     * Display a short custom toast
     */
    private fun showCustomToast(text: String) {
        getHostActivity()?.let { activity ->
            showToast(activity, text, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Hide android software keyboard
     */
    fun hideKeyboard() {
        getHostActivity()?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            view?.run {
                // Uses the fragment root view's window token, and does nothing if the view is
                // already gone.
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * Show android software keyboard
     */
    fun showKeyboard() {
        getHostActivity()?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // showing can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    // endregion

    // region Helper Methods

    protected inline fun <reified T : ViewModel> activityViewModel(
        qualifier: Qualifier? = null,
        noinline parameters: (() -> DefinitionParameters)? = null
    ): Lazy<T> {
        // Lazy delays the Koin lookup until first access, so the property can be declared at
        // construction, before the fragment has an activity.
        return lazy { activityViewModel(T::class, qualifier, parameters) }
    }

    protected fun <T : ViewModel> activityViewModel(
        clazz: KClass<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> DefinitionParameters)? = null
    ): T {
        // With the activity as owner, fragments of the same activity asking for the same class and
        // qualifier share one instance; requireActivity throws if the fragment is detached.
        return koin.getViewModel(
            ViewModelParameters(
                clazz = clazz,
                owner = requireActivity(),
                qualifier = qualifier,
                parameters = parameters
            )
        )
    }

    // endregion

    // region Binding Method Utils

    /**
     * Responsible for handling show and removal of a dialog when the user reacts to it
     * by tapping cancel, positive or any of the buttons displayed inside of the dialog
     */
    protected fun <T : DialogViewModel> handleDialogControlObservable(
        viewModelLiveData: LiveData<T?>,
        dialogProvider: (AppCompatActivity, T) -> AlertDialog
    ) {
        // Each call keeps its own dialog reference, captured by both observers below, so several
        // dialog streams can be bound independently. It must be called while a view exists,
        // because viewLifecycleOwner is read here.
        var alertDialog: AlertDialog? = null
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            // Closes the dialog when the view lifecycle ends, so it does not outlive the destroyed
            // view.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onViewDestroyed() {
                alertDialog?.dismiss()
                alertDialog = null
            }
        })
        viewModelLiveData.observe(viewLifecycleOwner, Observer { feedbackDetails ->
            if (feedbackDetails != null) {
                // A new non-null value replaces any dialog still showing, so at most one dialog
                // per stream is open.
                alertDialog?.dismiss()
                this@BasePageFragment.getHostActivity()?.let {
                    alertDialog = dialogProvider.invoke(it, feedbackDetails)
                    showDialog(alertDialog!!)
                }
            } else {
                // Null from the view model means the dialog has been handled, so it is closed and
                // the reference cleared.
                alertDialog?.dismiss()
                alertDialog = null
            }
        })
    }

    protected fun showDialog(alertDialog: AlertDialog): Boolean {
        // Returns false without showing when there is no usable host, telling callers the dialog
        // never appeared.
        return if (getHostActivity() != null) {
            alertDialog.show()
            true
        } else {
            false
        }
    }

    // endregion

    // region Utils

    protected fun isBindingValid(): Boolean {
        return _binding != null
    }

    // endregion
}
