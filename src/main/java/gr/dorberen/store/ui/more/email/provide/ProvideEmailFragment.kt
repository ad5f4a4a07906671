/*
 * Runs the screen where a user enters an email address and continues. The continue button is
 * enabled only while the input passes its validation, and a click hides the keyboard and hands the
 * current value to the view model. The fragment observes two view-model streams: navigation
 * triples drive a move to another destination, and string resource ids are shown in an alert
 * dialog. onViewCreated wires the views first and then attaches the observers.
 */
package gr.dorberen.store.ui.more.email.provide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import unnamed.ProvideEmailBaseFragment
import unnamed.ProvideEmailBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.hideKeyboard
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.validateRegistrationEmail

class ProvideEmailFragment : ProvideEmailBaseFragment<ProvideEmailBinding>() {

    private val viewModel: ProvideEmailViewModel by viewModels()

    /**
     * Unpacks the triple into destination id, arguments and navigation options, in that order, for
     * navigateToIdSafely.
     */
    private fun navigateUI(navigationTriple: Triple<Int, Bundle, NavOptions>) {
        findNavController().navigateToIdSafely(navigationTriple.first, navigationTriple.second, navigationTriple.third)
    }

    private fun observeViewModel() {
        // Both observers use viewLifecycleOwner, so their callbacks are tied to this fragment's
        // view lifecycle rather than to the fragment itself.
        viewModel.navigation.observe(viewLifecycleOwner) { navigateUI(it) }
        viewModel.message.observe(viewLifecycleOwner) { showAlertDialog(it) }
    }

    private fun setupToolbar() {
        binding.apply {
            toolbar.title.text = getString(R.string.provide_email_title)
            toolbar.backButton.setOnClickListener {
                it.hideKeyboard()
                findNavController().popBackStack()
            }
        }
    }

    private fun setupViews() {
        setupToolbar()
        binding.apply {
            continueButton.setOnClickListener {
                root.hideKeyboard()
                viewModel.handleAddEmailClicked(emailInput.currentValue)
            }

            // Every change in validation status recomputes the continue button's enabled state,
            // using the check supplied by validateRegistrationEmail.
            emailInput.onValidationStatusChanged = { updateContinueValidation() }
            emailInput.localValidation = { it.validateRegistrationEmail() }
        }
    }

    /**
     * The button's enabled flag simply mirrors the input's checkCurrentValidation.
     */
    private fun updateContinueValidation() = binding.continueButton
        .let { it.isEnabled = binding.emailInput.checkCurrentValidation }

    override val statusBarType get() = ThemeMode.LIGHT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun createBinding() = ProvideEmailBinding.inflate(layoutInflater)

}
