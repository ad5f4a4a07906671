/*
 * Hosts the tipster onboarding Compose flow inside a view-binding fragment. onViewCreated first
 * sets the Compose content, which wires each TipsterOnboardingNavHost callback to a view-model
 * method. It then subscribes to three view-model events, each routed to one navigation method:
 * NavDirections navigation, a single back-stack pop, and id-based navigation driven by a Triple.
 * The tipsterUserCanNotRegister navigation argument is copied into the form state each time the
 * content composes.
 */
package gr.dorberen.store.ui.tipster.onboarding.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.tipster.onboarding.viewmodel.TipsterOnboardingViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.ColorPalette
import unnamed.ThemeMode
import unnamed.TipsterOnboardingArgs
import unnamed.TipsterOnboardingBinding
import unnamed.TipsterOnboardingNavHost
import unnamed.navigateToAction
import unnamed.navigateToIdSafely

class TipsterOnboardingFragment :
    BaseBindingFragment<TipsterOnboardingBinding>() {

    // Guards against popping the back stack more than once.
    private var hasNavigated = false

    private val viewModel: TipsterOnboardingViewModel by viewModels()

    private val navArgs: TipsterOnboardingArgs by navArgs()

    override fun createBinding(): TipsterOnboardingBinding =
        TipsterOnboardingBinding.inflate(layoutInflater)

    fun getTitleRes(): Int? = ColorPalette.tipsterOnboarding

    override fun isEdgeToEdge() = true

    override fun getStatusBarType() = ThemeMode.LIGHT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindObservers()
    }

    private fun bindObservers() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with each new view.
        viewModel.navigationEvent.observe(viewLifecycleOwner, ::navigate)
        viewModel.backEvent.observe(viewLifecycleOwner, ::navigateToLobby)
        viewModel.navigateEvent.observe(viewLifecycleOwner, ::navigateIdUI)
    }

    private fun setupViews() = with(getBinding()) {
        // The composition is disposed when the view lifecycle ends, not the fragment's, so a
        // recreated view starts a fresh composition.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        composeView.setContent {
            AppTheme {
                val uiState = viewModel.formState.value
                // This assignment runs during composition, so every recomposition sets the flag
                // again from the navigation arguments.
                uiState.tipsterUserCanNotRegister.value = navArgs.tipsterUserCanNotRegister
                val stepState = viewModel.stepState.value
                TipsterOnboardingNavHost(
                    uiState = uiState,
                    bottomNavUiState = stepState,
                    onPreviousClicked = { viewModel.onPreviousClicked() },
                    onNextClicked = { viewModel.onNextClicked() },
                    onNicknameUpdated = { username -> viewModel.onNicknameChanged(username) },
                    onAcceptTermsClicked = { viewModel.onAcceptTermsClicked(it) },
                    onTermsAndConditionsClicked = { viewModel.openWebPage(it) },
                    navigateUp = { viewModel.emitBackEvent() },
                )
            }
        }
    }

    private fun navigate(directions: NavDirections) {
        with(findNavController()) {
            navigateToAction(directions)
        }
    }

    /**
     * The Triple holds the destination id first, then the optional arguments, then the optional
     * navigation options.
     */
    private fun navigateIdUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            destinationResId = navigationTriple.first,
            args = navigationTriple.second,
            navOptions = navigationTriple.third,
        )
    }

    /**
     * The Unit parameter is unused; it only matches the type that the backEvent observer delivers.
     */
    private fun navigateToLobby(unit: Unit) {
        // hasNavigated is never reset, so later back events on this fragment instance do nothing,
        // even after its view is recreated.
        if (hasNavigated.not()) {
            hasNavigated = true
            findNavController().popBackStack()
        }
    }
}
