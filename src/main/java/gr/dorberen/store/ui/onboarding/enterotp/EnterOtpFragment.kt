/*
 * Runs the screen where the user enters a one-time code, using the msisdn, token and OtpType from
 * the navigation arguments. The view model publishes the description, the timer text, the resend
 * state and navigation targets, and the fragment mirrors each of them onto the views. Observers
 * are registered before the view model is told the OtpType, which is what starts that flow. Every
 * way of leaving the screen goes through animateThen: the back handler, the back button, a
 * destination from the view model and the completion message. So the input views always fade out
 * before any navigation happens.
 */
package gr.dorberen.store.ui.onboarding.enterotp

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.BaseBindingFragment
import unnamed.EnterOtpFragmentArgs
import unnamed.FragmentEnterOtpBinding
import unnamed.OtpBackClickEvent
import unnamed.OtpResendClickEvent
import unnamed.R
import unnamed.ThemeMode
import unnamed.fadeIn
import unnamed.fadeInViews
import unnamed.fadeOutViews
import unnamed.firstInvalidIndex
import unnamed.makeVisible
import unnamed.navigateSafe
import unnamed.navigateToDestination
import unnamed.showAlertDialog

internal class EnterOtpFragment : BaseBindingFragment<FragmentEnterOtpBinding>() {

    private val viewModel: EnterOtpViewModel by viewModels()

    private val navArgs: EnterOtpFragmentArgs by navArgs()

    override fun createBinding(): FragmentEnterOtpBinding = FragmentEnterOtpBinding.inflate(layoutInflater)

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and tied to this fragment's lifecycle. System
        // back never pops the stack directly; it goes to the same exit confirmation as the back
        // button.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()

        // This runs after observeViewModel, so the description and timer values that follow from
        // the type reach observers that are already registered.
        viewModel.onOtpTypeSelected(type = navArgs.type)
    }

    private fun handleBackPressed() {
        confirmExit()
    }

    private fun observeViewModel() {
        viewModel.run {
            navigationEvent
                .observe(viewLifecycleOwner, ::handleNavigation)
            messageRes
                .observe(viewLifecycleOwner, ::showErrorMessage)
            errorRes
                .observe(viewLifecycleOwner) { showAlertDialog(it) }
            descriptionRes
                .observe(viewLifecycleOwner, ::updateDescriptionText)
            timerText
                .observe(viewLifecycleOwner, ::setMessageText)
            resendEnabled
                .observe(viewLifecycleOwner, ::setResendEnabled)
        }
    }

    /**
     * These six views fade in here, and animateThen fades the same six out, so the two lists need
     * to be kept in step.
     */
    private fun setupViews(): Unit = with(binding) {
        listOf(
            descriptionTxt, resendBtn, otpEditTxt, timerTxt, backBtn, submitBtn,
        ).fadeInViews()

        submitBtn.setOnClickListener(::onSubmitClicked)
        backBtn.setOnClickListener(::onBackClicked)
        resendBtn.setOnClickListener(::onResendClicked)
        // Every edit re-checks the code, so the submit button tracks the current text.
        otpEditTxt.doOnTextChanged { _, _, _, _ ->
            onOtpTextChanged()
        }
    }

    private fun onSubmitClicked(view: View) {
        // The raw text is passed as it is, and may be null. Any checks beyond the button's enabled
        // state are left to the view model.
        viewModel.submitOtp(
            msisdn = navArgs.msisdn,
            otp = binding.otpEditTxt.text?.toString(),
            token = navArgs.token,
            type = navArgs.type
        )
    }

    private fun onOtpTextChanged() {
        updateSubmitButton()
    }

    private fun onBackClicked(view: View) {
        // Only REGISTRATION and VERIFY_MSISDN log the analytics event. Every other type exits
        // without logging.
        when (navArgs.type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> {
                viewModel.logEventAnalytics(OtpBackClickEvent())
            }
            else -> {}
        }
        confirmExit()
    }

    private fun onResendClicked(view: View) {
        when (navArgs.type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> {
                viewModel.logEventAnalytics(OtpResendClickEvent())
            }
            else -> {}
        }
        // A resend needs only the msisdn. The token and type from the arguments are not passed.
        viewModel.resendOtp(msisdn = navArgs.msisdn)
    }

    private fun confirmExit() {
        animateThen {
            findNavController()
                .navigateToDestination(R.id.otpExitDestination)
        }
    }

    private fun handleNavigation(destination: NavDirections?) {
        animateThen {
            findNavController().navigateSafe(destination!!)
        }
    }

    /**
     * Despite its name, this shows nothing on this screen. It resolves the resource to text and
     * passes that as an argument to the completion destination once the fade-out ends.
     */
    private fun showErrorMessage(@StringRes messageRes: Int?) {
        animateThen {
            val action = EnterOtpFragmentDirections.actionEnterOtpToCompletion(
                getString(messageRes!!)
            )
            findNavController().navigateSafe(action)
        }
    }

    private fun updateSubmitButton() {
        // The code counts as valid only when firstInvalidIndex finds no offending position,
        // signalled by -1.
        val isOtpValid = binding.otpEditTxt.text
            .toString()
            .firstInvalidIndex() == -1
        binding.submitBtn.isEnabled = isOtpValid
    }

    private fun updateDescriptionText(@StringRes descriptionRes: Int) {
        binding.descriptionTxt
            .setText(getString(descriptionRes))
    }

    private fun setResendEnabled(isEnabled: Boolean) {
        binding.resendBtn
            .isEnabled = isEnabled
    }

    private fun setMessageText(messageText: String) {
        binding.timerTxt.text = messageText
    }

    /**
     * The root is made visible and faded in, then the six content views fade out. The block runs
     * only in the fade-out callback, so navigation waits for the animation to finish.
     */
    private fun animateThen(block: () -> Unit) {
        binding.root.makeVisible()
        val animatedViews = listOf(
            binding.descriptionTxt,
            binding.resendBtn,
            binding.otpEditTxt,
            binding.timerTxt,
            binding.backBtn,
            binding.submitBtn,
        )
        binding.root.fadeIn()
        animatedViews
            .fadeOutViews {
                block()
            }
    }
}
