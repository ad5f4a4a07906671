/*
 * First step of the reset password flow: the user enters a phone number, which is validated
 * locally and handed to the view model when continue is pressed. Navigation is driven by the view
 * model: the fragment observes navigationUI and, like the back button and system back, first hides
 * the keyboard, scrolls up and animates the form out, navigating only once that animation ends.
 * The stored phone number is observed back into the input, so returning to this screen shows the
 * last submitted value.
 */
package gr.dorberen.store.ui.resetpassword.mobilenumber

import androidx.navigation.NavDirections
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.resetpassword.ResetPasswordViewModel
import unnamed.BaseMobileNumberFragment
import unnamed.FragmentMobileNumberBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.animateIn
import unnamed.animateOut
import unnamed.hideKeyboard
import unnamed.navigateSafe
import unnamed.scrollToTop
import unnamed.validatePhoneNumber

class MobileNumberFragment : BaseMobileNumberFragment<FragmentMobileNumberBinding>() {

	// Shared with the other reset password screens through the navigation graph's back stack entry.
	private val viewModel: ResetPasswordViewModel by navGraphViewModels(R.id.reset_password_graph) {
		defaultViewModelProviderFactory
	}

	override fun inflateBinding(): FragmentMobileNumberBinding = FragmentMobileNumberBinding.inflate(layoutInflater)

	override fun getStatusBarStyle(): ThemeMode = ThemeMode.LIGHT

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		observeViewModel()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// System back goes through the same animated exit as the back button instead of popping at
		// once, and the callback is bound to this fragment's lifecycle.
		activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				navigateBackAnimated()
			}
		})
	}

	/**
	 * These are the same four views that hideFormAnimated animates out.
	 */
	private fun setupViews() = with(binding) {
		listOf(title, phoneNumberInput, backButton, continueButton).animateIn()

		continueButton.setOnClickListener {
			viewModel.submitPhoneNumber(phoneNumberInput.currentValue)
		}
		backButton.setOnClickListener { navigateBackAnimated() }

		// Each validation status change re-evaluates the continue button, so the button follows
		// the input's current validation result.
		phoneNumberInput.setOnValidationStatusChanged { updateContinueValidation() }
		phoneNumberInput.setLocalValidation { it.validatePhoneNumber() }
	}

	private fun observeViewModel() = viewModel.apply {
		navigationUI.observe(viewLifecycleOwner, ::handleNavigation)
		phoneNumberUI.observe(viewLifecycleOwner, ::showPhoneNumber)
	}

	private fun showPhoneNumber(phoneNumber: String?) = binding.phoneNumberInput.setCustomValueText(phoneNumber)

	private fun updateContinueValidation() = with(binding) {
		continueButton.isEnabled = phoneNumberInput.checkCurrentValidation
	}

	private fun navigateBackAnimated() = hideFormAnimated { findNavController().navigateUp() }

	private fun handleNavigation(destination: NavDirections?) =
		hideFormAnimated { findNavController().navigateSafe(destination!!) }

	private fun hideFormAnimated(onEnd: () -> Unit) = with(binding) {
		root.hideKeyboard()
		root.scrollToTop()
		listOf(title, phoneNumberInput, backButton, continueButton).animateOut { onEnd.invoke() }
	}
}
