/*
 * Second step of the flow: the user picks a new password and repeats it, and continue is enabled
 * only while both inputs pass their local checks. Submitting stores the password in the view
 * model, which emits navigation to the OTP step carrying the phone number and the password. The
 * password check uses the phone number submitted on the previous screen. Back, system back and
 * view model navigation all animate the form out first. A stored password is shown again in both
 * fields when the view is recreated.
 */
package gr.dorberen.store.ui.resetpassword.newpassword

import androidx.navigation.NavDirections
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.resetpassword.ResetPasswordViewModel
import unnamed.BaseNewPasswordFragment
import unnamed.FragmentNewPasswordBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.animateIn
import unnamed.animateOut
import unnamed.hideKeyboard
import unnamed.navigateSafe
import unnamed.navigateToId
import unnamed.scrollToTop
import unnamed.validatePassword
import unnamed.validatePasswordConfirmation

class NewPasswordFragment : BaseNewPasswordFragment<FragmentNewPasswordBinding>() {

	// Shared with the other reset password screens through the navigation graph's back stack entry.
	private val viewModel: ResetPasswordViewModel by navGraphViewModels(R.id.reset_password_graph) {
		defaultViewModelProviderFactory
	}

	override fun inflateBinding(): FragmentNewPasswordBinding = FragmentNewPasswordBinding.inflate(layoutInflater)

	override fun getStatusBarStyle(): ThemeMode = ThemeMode.LIGHT

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		observeViewModel()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				navigateBackAnimated()
			}
		})
	}

	private fun setupViews() = with(binding) {
		listOf(title, passwordInput, confirmPasswordInput, backButton, continueButton).animateIn()

		// Only the first field's value is submitted; the confirmation field is used only for
		// validation.
		continueButton.setOnClickListener { viewModel.submitPassword(passwordInput.currentValue) }
		backButton.setOnClickListener { navigateBackAnimated() }

		passwordInput.apply {
			setOnValidationStatusChanged { updateContinueValidation() }
			setLocalValidation { input ->
				// The confirmation depends on the password, so it is checked again on every change.
				confirmPasswordInput.revalidate()
				// The phone number stored by the first screen is passed along, so this check
				// depends on submitPhoneNumber having run before.
				input.validatePassword(viewModel.phoneNumberUI.value, "")
			}
			setCompoundDrawableClickListener {
				togglePasswordVisibility(R.drawable.ic_password_visible, R.drawable.ic_password_hidden)
			}
		}

		confirmPasswordInput.apply {
			setOnValidationStatusChanged { updateContinueValidation() }
			// This reads passwordInput.currentValue at validation time instead of capturing it, so
			// a revalidate triggered by the password field compares against the new password.
			setLocalValidation { input -> input.validatePasswordConfirmation(passwordInput.currentValue) }
			setCompoundDrawableClickListener {
				togglePasswordVisibility(R.drawable.ic_password_visible, R.drawable.ic_password_hidden)
			}
		}

		// This opens the info screen by id, with string resource ids for its header and body,
		// separately from the view model's navigation events.
		infoButton.setOnClickListener {
			findNavController().navigateToId(
				R.id.info_fragment,
				bundleOf(
					"headerRes" to R.string.password_info_header,
					"infoRes" to R.string.password_info
				)
			)
		}
	}

	private fun observeViewModel() = viewModel.apply {
		navigationUI.observe(viewLifecycleOwner, ::handleNavigation)
		passwordUI.observe(viewLifecycleOwner, ::showPasswordValues)
	}

	/**
	 * Both fields get the same stored value, so after recreation the confirmation matches the
	 * password and both checks can pass.
	 */
	private fun showPasswordValues(passwordValue: String?) = with(binding) {
		passwordInput.setCustomValueText(passwordValue)
		confirmPasswordInput.setCustomValueText(passwordValue)
	}

	private fun updateContinueValidation() = with(binding) {
		continueButton.isEnabled = passwordInput.checkCurrentValidation && confirmPasswordInput.checkCurrentValidation
	}

	private fun navigateBackAnimated() = hideFormAnimated { findNavController().navigateUp() }

	private fun handleNavigation(destination: NavDirections?) =
		hideFormAnimated { findNavController().navigateSafe(destination!!) }

	private fun hideFormAnimated(onEnd: () -> Unit) = with(binding) {
		root.hideKeyboard()
		root.scrollToTop()
		listOf(title, passwordInput, confirmPasswordInput, backButton, continueButton).animateOut { onEnd.invoke() }
	}
}
