/*
 * Shows the player's current email and lets them submit a new one, by wiring the input field and
 * buttons to ChangeEmailViewModel and rendering what it emits. Views and observers are set up
 * first, and only then does viewModel.start() begin the email collection. The continue button
 * follows the field's validation status. Each result comes back through LiveData as a navigation
 * triple, an error string resource shown in an alert, or the email text.
 */
package gr.dorberen.store.ui.more.email.change

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.BaseBindingFragment
import unnamed.ChangeEmailBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.hideKeyboard
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.validateRegistrationEmail

class ChangeEmailFragment : BaseBindingFragment<ChangeEmailBinding>() {

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    private val viewModel: ChangeEmailViewModel by viewModels()

    override fun createBinding(): ChangeEmailBinding = ChangeEmailBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        viewModel.start()
    }

    private fun setupViews() {
        setupHeader()
        with(getBinding()) {
            btnContinue.setOnClickListener {
                root.hideKeyboard()
                // The value is read from the field at click time. The button can only be clicked
                // while updateContinueValidation has it enabled.
                viewModel.handleChangeEmailClicked(textInputLayout.currentValue)
            }
            // Typed text is checked against the registration email rule, and each change in
            // validation status recomputes the button state.
            textInputLayout.apply {
                onValidationStatusChanged = { updateContinueValidation() }
                localValidation = { it.validateRegistrationEmail() }
            }
        }
    }

    private fun setupHeader() {
        getBinding().headerLayout.apply {
            tvHeaderTitle.text = getString(R.string.change_email_title)
            btnBack.setOnClickListener {
                it.hideKeyboard()
                // Going back only pops the back stack; the view model is not called.
                findNavController().popBackStack()
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Unpacks the view model's triple of destination id, arguments and nav options. The
            // view lifecycle owner stops delivery once the view is destroyed.
            navigationEvents.observe(viewLifecycleOwner) { (destId, bundle, navOptions) ->
                findNavController().navigateToIdSafely(destId, bundle, navOptions)
            }

            errorMessageId.observe(viewLifecycleOwner) { messageResId ->
                showAlertDialog(messageResId)
            }

            emailText.observe(viewLifecycleOwner) { email ->
                getBinding().tvMail.text = email
            }
        }
    }

    private fun updateContinueValidation() {
        // The button's enabled state copies the field's current validation result, so invalid
        // input cannot be submitted.
        val isValid = getBinding().textInputLayout.checkCurrentValidation
        getBinding().btnContinue.isEnabled = isValid
    }
}
