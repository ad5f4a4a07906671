/*
 * Runs the registration step of onboarding. It collects a prefix value and a details value, checks
 * each one locally, and passes them to an OnboardingViewModel that is shared with the rest of the
 * onboarding graph. The views animate in once the view is created. Every exit (a navigation
 * result, the back button or system back) first cancels running animations and animates the views
 * out, then navigates. The view model sends navigation directions and prefill text back through
 * observed LiveData, so it decides where register leads. Continue stays enabled only while both
 * inputs pass validation.
 */
package gr.dorberen.store.ui.onboarding.registration

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.onboarding.OnboardingViewModel
import unnamed.FragmentRegistrationBinding
import unnamed.InputValidators
import unnamed.R
import unnamed.RegistrationBackClickEvent
import unnamed.RegistrationContinueClickEvent
import unnamed.RegistrationFragmentBase
import unnamed.RegistrationScreenViewEvent
import unnamed.ThemeMode
import unnamed.ViewAnimations
import unnamed.navigateToAction

class RegistrationFragment : RegistrationFragmentBase<FragmentRegistrationBinding>() {

    override fun screenTheme(): ThemeMode = ThemeMode.LIGHT

    // The view model is shared through the onboarding navigation graph's back stack entry
    private val navBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.onboarding_graph) }
    /**
     * navBackStackEntry is lazy because findNavController only works once the fragment is
     * attached, and this property is built at construction time. The store and creation extras
     * come from the graph entry, but the factory is this fragment's own default one.
     */
    private val viewModelDelegate = createViewModelLazy(OnboardingViewModel::class,
        { navBackStackEntry.viewModelStore },
        { navBackStackEntry.defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory })

    private val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle, so it goes away with the fragment.
        // Because it is created enabled, it takes over system back so the exit animation plays
        // before the stack is popped.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            })
    }

    override fun createBinding(): FragmentRegistrationBinding {
        return FragmentRegistrationBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()

        // This is logged on every onViewCreated, so a recreated view logs the screen view again.
        viewModel.logEvent(RegistrationScreenViewEvent())
    }

    private fun observeViewModel() {
        // The observers use viewLifecycleOwner, so they detach when the view is destroyed. They
        // are added again together with the view.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { h ->
            navigateWithAnimation(h)
        }
        viewModel.prefixInputText().observe(viewLifecycleOwner) { newValue ->
            binding.prefixInput.setCustomValueText(newValue)
        }
        viewModel.detailsInputText().observe(viewLifecycleOwner) { newValue ->
            binding.detailsInput.setCustomValueText(newValue)
        }
    }

    private fun navigateWithAnimation(h: NavDirections) {
        val root = binding.root
        // Cancelling first stops an entrance animation from setupViews that is still running, so
        // it does not fight the exit animation.
        ViewAnimations.cancelRunningAnimations(root)
        val root2 = binding.root
        ViewAnimations.animateExit(root2)
        val views = listOf(
            binding.header,
            binding.prefixInput,
            binding.detailsInput,
            binding.backButton,
            binding.continueButton,
        )
        // The navigation is passed as the lambda to animateViewsOut rather than called directly,
        // so it waits for that call to invoke it.
        ViewAnimations.animateViewsOut(views) { navigateTo(h) }
    }

    private fun navigateTo(h: NavDirections) {
        findNavController().navigateToAction(h)
    }

    private fun setupViews() {
        val views = listOf(
            binding.header,
            binding.prefixInput,
            binding.detailsInput,
            binding.backButton,
            binding.continueButton,
        )

        ViewAnimations.animateViewsIn(views)

        // Continue never navigates by itself; the outcome of register comes back as NavDirections
        // through navigationEvents.
        binding.continueButton.setOnClickListener {
            viewModel.logEvent(RegistrationContinueClickEvent())
            viewModel.register(
                binding.prefixInput.currentValue,
                binding.detailsInput.currentValue
            )
        }
        binding.backButton.setOnClickListener {
            viewModel.logEvent(RegistrationBackClickEvent())
            navigateBack()
        }

        // Both inputs report to the same updateContinueValidation, so a change in either one
        // recomputes the button state from both flags.
        binding.prefixInput.also {
            it.setOnValidationStatusChanged(::updateContinueValidation)
            it.setLocalValidation(::validatePrefix)
        }
        binding.detailsInput.also {
            it.setOnValidationStatusChanged(::updateContinueValidation)
            it.setLocalValidation(::validateForm)
        }
    }

    private fun validatePrefix(value: String): Int {
        return InputValidators.validatePhoneNumber(value)
    }

    private fun validateForm(value: String): Int {
        return InputValidators.validateFormValue(value)
    }

    private fun handleBackPress() {
        navigateBack()
    }

    private fun navigateBack() {
        val root = binding.root
        ViewAnimations.cancelRunningAnimations(root)
        val root2 = binding.root
        ViewAnimations.animateExit(root2)
        val views = listOf(
            binding.header,
            binding.prefixInput,
            binding.detailsInput,
            binding.backButton,
            binding.continueButton,
        )
        ViewAnimations.animateViewsOut(views) { popBackStack() }
    }

    private fun popBackStack() {
        val navController = findNavController()
        // This returns to whatever destination came before, unlike SendOtpFragment, which goes to
        // a fixed destination.
        navController.popBackStack()
    }

    private fun updateContinueValidation() {
        // For example, a valid prefix with invalid details gives true && false, so the button is
        // disabled.
        binding.continueButton.isEnabled =
            binding.prefixInput.checkCurrentValidation &&
                    binding.detailsInput.checkCurrentValidation
    }
}
