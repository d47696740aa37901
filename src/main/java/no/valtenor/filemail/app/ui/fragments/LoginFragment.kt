/*
 * Login screen: after the base class inflates fragment_login and its binding, the Done key on the
 * password field submits the form through the view model, the email field takes focus and the
 * keyboard is shown; each onStart reports the Login screen to analytics.
 */
package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentLoginBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.viewmodels.page.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BasePageFragment<FragmentLoginBinding, LoginViewModel>() {

    override val viewModel: LoginViewModel by viewModel()

    override val layoutId = R.layout.fragment_login


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs first because binding is used right after it.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.inputPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // User has pressed done on the keyboard, start process to try to log in
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.formSubmitted()
                }
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            false
        }

        binding.inputEmail?.requestFocus()
        showKeyboard()
        return view
    }

    override fun onStart() {
        super.onStart()

        analyticsService.setCurrentScreen(AnalyticsService.Screen.Login)
    }
}
