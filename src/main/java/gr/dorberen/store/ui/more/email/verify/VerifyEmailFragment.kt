/*
 * Shows a screen where the user types a six-digit email verification code and submits it to
 * VerifyEmailViewModel. The fragment observes three LiveData streams from the view model: where to
 * navigate, when to leave, and which error string to show. The verify button is enabled only while
 * the edit text's local check passes. After a successful check the view model opens a success
 * dialog with request key "VERIFY_EMAIL_RESULT". When that dialog reports dismissal, the listener
 * set up in onCreate tells the view model, which then signals the screen to leave.
 */
package gr.dorberen.store.ui.more.email.verify

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.databinding.FragmentVerifyEmailBinding
import unnamed.BaseFragment
import unnamed.R
import unnamed.ThemeMode
import unnamed.hideKeyboard
import unnamed.navigateIfNotCurrent
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.validateDigitsLength

class VerifyEmailFragment : BaseFragment<FragmentVerifyEmailBinding>() {
    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    private val viewModel by viewModels<VerifyEmailViewModel>()

    // Braces end the declaration: otherwise the next line's override would name the companion.
    companion object {}

    override fun createBinding(): FragmentVerifyEmailBinding {
        return FragmentVerifyEmailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the "requestKey" the view model puts in the success dialog's
        // arguments. A bundle without the dismiss flag reads as false, so it is ignored.
        setFragmentResultListener("VERIFY_EMAIL_RESULT") { _, bundle ->
            val isDismissed = bundle.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS")
            if (isDismissed) {
                viewModel.handleSuccessDialogDismissed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Called after the observers are attached. initialize starts the player-info collector
        // only once per view model, so recreating the view does not add a second collector.
        viewModel.initialize()
    }

    private fun observeViewModel() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            // The Triple holds the destination id, its argument bundle and optional NavOptions, in
            // the order the view model builds them.
            findNavController().navigateToIdSafely(it.first, it.second, it.third)
        }

        viewModel.navigateUp.observe(viewLifecycleOwner) {
            // Leaves for R.id.returnDestination rather than popping one step back.
            findNavController().navigateIfNotCurrent(R.id.returnDestination)
        }

        viewModel.errorRes.observe(viewLifecycleOwner) {
            showAlertDialog(stringRes = it)
        }
    }

    private fun setupViews() {
        setupToolbar()

        binding.apply {
            pepFinboxEmailVerifyButton.setOnClickListener {
                root.hideKeyboard()

                val currentVal = pepFinboxEmailVerifyEditText.currentValue
                viewModel.handleVerifyEmailAction(currentVal)
            }

            pepFinboxEmailVerifyEditText.apply {
                onValidationStatusChanged = {
                    updateVerifyEmailValidation()
                }
                // The rule for a local value is six digits, judged by validateDigitsLength. Its
                // outcome is what checkCurrentValidation reports in updateVerifyEmailValidation.
                localValidation = {
                    it.validateDigitsLength(6)
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.pepFinboxEmailVerifyToolbar.apply {
            pepFinboxRegularToolbarTitle.text = getString(R.string.verifyEmailTitle)
            pepFinboxRegularToolbarBackButton.setOnClickListener {
                it.hideKeyboard()
                // The toolbar back button pops one step, unlike the view model's navigateUp
                // signal, which targets returnDestination.
                findNavController().navigateUp()
            }
        }
    }

    private fun updateVerifyEmailValidation() {
        // The button follows the edit text's current validation, so a code that fails the
        // six-digit rule cannot be submitted from this screen.
        binding.pepFinboxEmailVerifyButton.isEnabled =
            binding.pepFinboxEmailVerifyEditText.checkCurrentValidation
    }
}
