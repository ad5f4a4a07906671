/*
 * Shows a screen that sends a one-time password to the msisdn given in its navigation arguments,
 * with that number placed into the description text. The send button passes msisdn, details and
 * type to a SendOtpViewModel scoped to this fragment alone. The outcome returns either as
 * NavDirections on sendResult, which triggers the animated navigation, or as a string resource on
 * errorMessage, which is shown in an alert. The Next button and system back both leave through
 * navigateBack, which goes to send_otp_back_destination instead of popping. Analytics events are
 * logged only for the REGISTRATION and VERIFY_MSISDN types.
 */
package gr.dorberen.store.ui.onboarding.sendotp

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.FragmentExtensions
import unnamed.FragmentSendOtpBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.SendOtpFragmentArgs
import unnamed.SendOtpFragmentBase
import unnamed.SendOtpNextClickEvent
import unnamed.SendOtpScreenViewEvent
import unnamed.ViewAnimations
import unnamed.navigateToAction

class SendOtpFragment : SendOtpFragmentBase<FragmentSendOtpBinding>() {

    override fun screenTheme(): ThemeMode = ThemeMode.LIGHT

    /**
     * The bundle is parsed the first time args is read, so args may only be touched once arguments
     * are set. Here that means onViewCreated and the click handlers. A missing bundle throws
     * IllegalStateException.
     */
    private val args by NavArgsLazy(SendOtpFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * The owner is this fragment, so the view model's store, extras and factory all come from the
     * fragment itself. The view model lives only as long as this screen and is not shared through
     * a graph.
     */
    private val ownerDelegate = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    private val viewModelDelegate = createViewModelLazy(SendOtpViewModel::class,
        {
            ownerDelegate.value.viewModelStore
        },
        {
            (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        })

    private val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            })
    }

    override fun createBinding(): FragmentSendOtpBinding {
        return FragmentSendOtpBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()

        // For any other OtpType, no screen view event is logged, but the screen still works.
        when (args.type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> {
                viewModel.logEvent(SendOtpScreenViewEvent())
            }

            else -> {}
        }
    }

    private fun observeViewModel() {
        viewModel.sendResult.observe(viewLifecycleOwner) {
            navigateWithAnimation(it)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            showAlert(it)
        }
    }

    /**
     * message is a string resource id, which matches the Int values that errorMessage emits.
     */
    private fun showAlert(message: Int) {
        FragmentExtensions.showAlertDialog(this, message)
    }

    private fun navigateWithAnimation(destination: NavDirections) {
        animateOutThen {
            navigateTo(destination)
        }
    }

    private fun navigateTo(destination: NavDirections) {
        findNavController().navigateToAction(destination)
    }

    private fun setupViews() {
        val views = listOf(
            binding.titleText,
            binding.descriptionText,
            binding.nextButton,
            binding.sendButton
        )

        ViewAnimations.animateViewsIn(views)

        binding.sendButton.setOnClickListener {
            onSendClicked(it)
        }
        binding.nextButton.setOnClickListener {
            onNextClicked(it)
        }
        // The msisdn fills the format argument of send_otp_description.
        binding.descriptionText.text = getString(R.string.send_otp_description, args.msisdn)
    }

    /**
     * The result arrives through sendResult or errorMessage, which are observed in
     * observeViewModel.
     */
    private fun onSendClicked(view: View) {
        viewModel.sendOtp(
            args.msisdn,
            args.details,
            args.type
        )
    }

    /**
     * Next does not send anything. It logs an event for two of the types, then leaves by the same
     * path as system back.
     */
    private fun onNextClicked(view: View) {
        when (args.type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> {
                viewModel.logEvent(SendOtpNextClickEvent())
            }

            else -> {}
        }
        navigateBack()
    }

    private fun handleBackPress() {
        navigateBack()
    }

    private fun navigateBack() {
        animateOutThen {
            navigateToDestination()
        }
    }

    private fun navigateToDestination() {
        val navController = findNavController()
        // This navigates to a fixed destination id instead of popping, so where the user lands
        // does not depend on how this screen was reached.
        NavControllerExtensions.navigateById(navController, R.id.send_otp_back_destination)
    }

    /**
     * Both exits share this routine: it cancels running animations on the root, plays the root
     * exit animation, and then hands doOnEnd to animateViewsOut for the four views. The navigation
     * therefore waits for that callback instead of running right away.
     */
    private fun animateOutThen(doOnEnd: () -> Unit) {
        val root = binding.root
        ViewAnimations.cancelRunningAnimations(root)
        val root2 = binding.root
        ViewAnimations.animateExit(root2)
        val views = listOf(
            binding.titleText,
            binding.descriptionText,
            binding.nextButton,
            binding.sendButton
        )
        ViewAnimations.animateViewsOut(views) { doOnEnd() }
    }
}
