/*
 * Shows the registration screen with a status bar colored to match the start of its background
 * gradient, and uses the layout's toolbar as the action bar with an up button.
 */
package no.valtenor.filemail.app.ui.activities

import android.os.Bundle

import androidx.core.content.res.ResourcesCompat

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ActivityRegistrationBinding
import no.valtenor.filemail.app.ui.activities.base.BasePageActivity
import no.valtenor.filemail.app.viewmodels.page.RegistrationViewModel

import org.koin.android.ext.android.getKoin

class RegistrationActivity : BasePageActivity<ActivityRegistrationBinding, RegistrationViewModel>() {

    /**
     * Taken straight from the Koin container on first access, not through the viewModel delegate.
     */
    override val viewModel: RegistrationViewModel by lazy { getKoin().get<RegistrationViewModel>() }

    override val layoutId: Int = R.layout.activity_registration

    override fun onCreate(savedInstanceState: Bundle?) {
        // The color is read with a null theme, so the resource value is used as it stands.
        window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.registration_bg_gradient_start, null)

        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
