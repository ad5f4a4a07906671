/*
 * Runs the change-password screen. Three password fields validate themselves locally, and the
 * continue button is enabled only while all three pass. A click sends the three values to
 * ChangePasswordViewModel, which answers through navigation, dismiss and error streams observed
 * with the view lifecycle. A fragment result keyed CHANGE_PASSWORD_RESULT reports when a success
 * dialog was dismissed. Validation chains forward: editing the current password re-checks the new
 * one, which in turn re-checks the confirmation.
 */
package gr.dorberen.store.ui.more.changepassword

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.FragmentChangePasswordBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.hideKeyboard
import unnamed.navigateToId
import unnamed.showAlertDialog
import unnamed.validatePassword
import unnamed.validatePasswordConfirmation

class ChangePasswordFragment : BaseFragment<FragmentChangePasswordBinding>() {

    fun isBackEnabled(): Boolean = true

    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    override fun createBinding(): FragmentChangePasswordBinding =
        FragmentChangePasswordBinding.inflate(layoutInflater)

    private val viewModel: ChangePasswordViewModel by viewModels()

    /**
     * Computed once on first use and then reused for the toolbar's top padding.
     */
    private val statusBarHeight: Int by lazy {
        resources.getStatusBarHeight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so there is one listener per fragment instance rather than one
        // per created view.
        setFragmentResultListener("CHANGE_PASSWORD_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS")) {
                viewModel.handleSuccessDialogDismissed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        setupToolbar()

        // Keep the toolbar content below the status bar
        binding.toolbar.root.apply {
            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
        }

        binding.continueButton.setOnClickListener {
            binding.root.hideKeyboard()
            // Sends the fields' current values. The button can only be tapped once
            // updateContinueValidation has found all three fields valid.
            viewModel.handleChangePasswordClicked(
                binding.currentPassword.currentValue,
                binding.passwordForm.currentValue,
                binding.confirmPasswordForm.currentValue
            )
        }

        binding.currentPassword.apply {
            // All three fields report to the same callback, so the button state is recomputed from
            // every field whenever any one of them changes.
            onValidationStatusChanged = ::updateContinueValidation
            localValidation = {
                // The new password depends on the current one, so re-check it
                binding.passwordForm.revalidate()
                it.validatePassword()
            }
            compoundDrawableClickListener = {
                togglePasswordVisibility(R.drawable.ic_password_show, R.drawable.ic_password_hide)
            }
        }
        binding.passwordForm.apply {
            onValidationStatusChanged = ::updateContinueValidation
            localValidation = {
                // The confirmation depends on the new password, so re-check it
                binding.confirmPasswordForm.revalidate()
                it.validatePassword(currentPassword = binding.currentPassword.currentValue)
            }
            compoundDrawableClickListener = {
                togglePasswordVisibility(R.drawable.ic_password_show, R.drawable.ic_password_hide)
            }
        }
        binding.confirmPasswordForm.apply {
            onValidationStatusChanged = ::updateContinueValidation
            localValidation = {
                it.validatePasswordConfirmation(binding.passwordForm.currentValue)
            }
            compoundDrawableClickListener = {
                togglePasswordVisibility(R.drawable.ic_password_show, R.drawable.ic_password_hide)
            }
        }
        binding.forgotPassword.setOnClickListener {
            // Passes string resource ids rather than text for the header and body, leaving the
            // forgot-password info screen to resolve them.
            findNavController().navigateToId(
                R.id.forgotPasswordInfoFragment,
                bundleOf(
                    "headerRes" to R.string.forgot_password_header,
                    "infoRes" to R.string.forgot_password_info
                )
            )
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not end up with duplicate callbacks.
        viewModel.navigation.observe(viewLifecycleOwner, ::navigateUI)
        viewModel.dismissEvent.observe(viewLifecycleOwner, ::navigateUpUI)
        viewModel.errorMessage.observe(viewLifecycleOwner, this::showAlertDialog)
    }

    private fun setupToolbar() {
        binding.toolbar.promoHeaderToolbarTitle.text = getString(R.string.change_password_title)
        binding.toolbar.promoHeaderToolbarBackButton.setOnClickListener { view ->
            view.hideKeyboard()
            // The keyboard is hidden before leaving, so it does not stay open over the previous
            // screen.
            findNavController().navigateUp()
        }
    }

    private fun updateContinueValidation() {
        // All three must pass. For example, a valid current and new password with a mismatched
        // confirmation still leaves the button disabled.
        binding.continueButton.isEnabled =
            binding.currentPassword.checkCurrentValidation &&
                    binding.passwordForm.checkCurrentValidation &&
                    binding.confirmPasswordForm.checkCurrentValidation
    }

    /**
     * Unpacks the view model's triple into a destination id, optional arguments and optional
     * navigation options.
     */
    private fun navigateUI(triple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToId(
            triple.first,
            triple.second,
            triple.third
        )
    }

    /**
     * The Unit parameter exists only to match the observer signature; every dismiss event
     * navigates up one step.
     */
    private fun navigateUpUI(unit: Unit) {
        findNavController().navigateUp()
    }
}
