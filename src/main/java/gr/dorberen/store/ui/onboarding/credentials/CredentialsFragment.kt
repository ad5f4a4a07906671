package gr.dorberen.store.ui.onboarding.credentials

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.onboarding.OnboardingViewModel
import gr.dorberen.store.ui.view.form.FormInputView
import unnamed.BackClicked
import unnamed.BaseOnboardingFragment
import unnamed.ContinueClicked
import unnamed.CredentialsBinding
import unnamed.R
import unnamed.ScreenViewed
import unnamed.ThemeMode
import unnamed.animateIn
import unnamed.animateOut
import unnamed.navigateToAction
import unnamed.navigateWithArgs
import unnamed.scrollToTop
import unnamed.smoothScrollTo
import unnamed.validateConfirmation
import unnamed.validateNewPassword

/**
 * Credentials creation screen for the onboarding flow.
 *
 * Shares a single [OnboardingViewModel] scoped to the onboarding navigation graph.
 */
class CredentialsFragment : BaseOnboardingFragment<CredentialsBinding>() {

    /**
     * Shared VM scoped to the onboarding graph, created with this fragment's default factory.
     */
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboardingGraph) {
        // Only the factory comes from this fragment. The instance is held by the onboarding
        // graph's back stack entry, so every fragment in that graph gets the same one. Outside
        // that graph the lookup throws.
        defaultViewModelProviderFactory
    }

    override val defaultStatusBarStyle: ThemeMode
        get() = ThemeMode.LIGHT

    override fun createBinding(): CredentialsBinding = CredentialsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Custom back handling.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPressed()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        observeViewModel()
        // Observers are attached before ScreenViewed is dispatched. This runs on every view
        // creation, not once per fragment instance.
        viewModel.dispatch(ScreenViewed())
    }

    /**
     * System back and the back button both pop the back stack after the out-animation. Continue
     * instead waits for the view model's navigation event.
     */
    private fun handleBackPressed() {
        proceedToNext()
    }

    /**
     * Called whenever either field's validation status changes; enables continue only when
     * both password fields pass validation.
     */
    private fun updateContinueValidation(): Unit = binding.run {
        continueButton.isEnabled = newPasswordField.checkCurrentValidation && confirmPasswordField.checkCurrentValidation
    }

    private fun observeViewModel() {
        // Navigate to the next screen when the VM decides to.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::onNavigateRequested)

        // Show the custom value in both password fields.
        viewModel.customValueEvents.observe(viewLifecycleOwner, ::showCustomValue)
    }

    private fun onNavigateRequested(destination: NavDirections) {
        animateOut { navigateTo(destination) }
    }

    private fun navigateTo(destination: NavDirections) {
        findNavController().navigateToAction(destination)
    }

    private fun showCustomValue(value: String) = binding.run {
        newPasswordField.customValueText = value
        confirmPasswordField.customValueText = value
    }

    private fun bindViews(): Unit = binding.run {
        // Animate in all views
        listOf(titleText, newPasswordField, confirmPasswordField, backButton, continueButton).animateIn()

        // Bind action bindings
        continueButton.setOnClickListener(::onContinueClicked)
        backButton.setOnClickListener(::onBackClicked)

        // Field bindings
        newPasswordField.setOnValidationStatusChanged(::updateContinueValidation)
        newPasswordField.setLocalValidation { validateNewPassword(it) }
        newPasswordField.setCompoundDrawableClickListener { showPasswordHint(newPasswordField) }
        confirmPasswordField.setOnValidationStatusChanged(::updateContinueValidation)
        confirmPasswordField.setLocalValidation { validateConfirmation(it) }
        confirmPasswordField.setCompoundDrawableClickListener { showConfirmHint(confirmPasswordField) }
        infoButton.setOnClickListener(::showInfoDialog)
    }

    private fun onContinueClicked(view: View) {
        // ContinueClicked is dispatched before the value is submitted. Only the new password is
        // submitted; the confirmation field serves local validation only.
        viewModel.dispatch(ContinueClicked())
        // Submit the new password value to the view model
        viewModel.submitCustomValue(binding.newPasswordField.currentValue)
    }

    private fun onBackClicked(view: View) {
        viewModel.dispatch(BackClicked())
        // Process back click
        proceedToNext()
    }

    private fun validateNewPassword(it: String): Int {
        // Clear the confirm field's error: editing the new password
        // means a previous mismatch might no longer exist.
        binding.confirmPasswordField.clearError()
        // Besides the typed text, the result depends on the view model's current password and
        // confirmation state.
        return it.validateNewPassword(viewModel.passwordState.value, viewModel.confirmationState.value)
    }

    private fun showPasswordHint(view: FormInputView) {
        view.showHint(
            R.string.passwordHintTitle,
            R.string.passwordHintMessage
        )
    }

    /**
     * validateNewPassword only clears this field's error and never invokes this check.
     */
    private fun validateConfirmation(it: String): Int {
        // Checked against the current value of the new password field.
        return it.validateConfirmation(binding.newPasswordField.currentValue)
    }

    /**
     * Shows the same title and message as the new password hint.
     */
    private fun showConfirmHint(view: FormInputView) {
        view.showHint(
            R.string.passwordHintTitle,
            R.string.passwordHintMessage
        )
    }

    /**
     * These keys must match the argument names the infoDialog destination reads.
     */
    private fun showInfoDialog(view: View) {
        findNavController().navigateWithArgs(R.id.infoDialog, bundleOf(
            "headerRes" to R.string.credentialsInfoHeader,
            "infoRes" to R.string.credentialsInfoMessage
        ))
    }

    private fun proceedToNext() {
        animateOut { popBackStackAction() }
    }

    private fun popBackStackAction() {
        findNavController().popBackStack()
    }

    private fun animateOut(onEnd: () -> Unit) = binding.run {
        root.scrollToTop()
        root.smoothScrollTo()
        // Animate all views out
        listOf(titleText, newPasswordField, confirmPasswordField, backButton, continueButton, infoButton).animateOut(onAnimationEnd = onEnd)
    }
}
