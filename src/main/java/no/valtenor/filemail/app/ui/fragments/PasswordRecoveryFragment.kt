package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentPasswordRecoveryBinding
import no.valtenor.filemail.app.ui.dialogs.getPasswordResetConfirmationDialog
import no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PasswordRecoveryFragment : BasePageFragment<FragmentPasswordRecoveryBinding, PasswordRecoverViewModel>() {

    /**
     * Built lazily, so args.email is read the first time viewModel is read, and that value
     * is fixed for the ViewModel.
     */
    override val viewModel: PasswordRecoverViewModel by viewModel { parametersOf(args.email) }

    override val layoutId = R.layout.fragment_password_recovery

    private var confirmationDialog: AlertDialog? = null
    private val args: PasswordRecoveryFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The toolbar is nullable in this binding, so the navigation setup is skipped when it is
        // absent.
        binding.toolbar?.setupWithNavController(findNavController())
        // The dialog is rebuilt on every onCreateView. It throws if there is no host activity.
        confirmationDialog =
            getPasswordResetConfirmationDialog(
                getHostActivity()!!,
                viewModel.confirmationViewModel
            )

        // True shows the dialog and false dismisses it, so the ViewModel alone controls its
        // visibility.
        viewModel.resetConfirmationDialogVisible.observe(this) {
            if (confirmationDialog != null) {
                if (it) {
                    showDialog(confirmationDialog!!)
                } else {
                    confirmationDialog?.dismiss()
                }
            }
        }
        binding.inputEmail.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // User has pressed done on the keyboard, submit the recovery form
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.formSubmitted()
                }
            }
            // Not consuming the action lets the framework still apply its default DONE handling.
            false
        }

        return view
    }
}
