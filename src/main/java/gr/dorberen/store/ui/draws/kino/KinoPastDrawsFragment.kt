/*
 * Shows the Kino past-draws screen as Compose content hosted in a view-binding fragment. The
 * toolbar and winnings item read from a dashboard view model shared with the activity, while the
 * draw list comes from a view model shared across the draws navigation graph. On view creation the
 * Compose tree is set up, navigation events are observed, and only then is the Kino game id passed
 * to the draws view model. All navigation goes through the NavController, either with emitted
 * directions or with a destination id plus optional arguments.
 */
package gr.dorberen.store.ui.draws.kino

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.View
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.BaseFragment
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.AmountColors
import unnamed.ToolbarUiState
import unnamed.DrawsToolbar
import unnamed.DrawsContent
import unnamed.FragmentKinoPastDrawsBinding
import unnamed.gameDrawItem
import unnamed.screenInsetsPadding
import unnamed.stringExternResource
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.NavBackStackEntry

class KinoPastDrawsFragment : BaseFragment<FragmentKinoPastDrawsBinding>() {

    // The draws view model is scoped to the draws navigation graph.
    private val backStackEntry: NavBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.drawsNavGraph) }
    /**
     * The owner and its creation extras both come from the graph's back stack entry. The lookup is
     * lazy, so it runs on first access and throws if drawsNavGraph is not on the back stack.
     */
    private val drawsViewModel: DrawsViewModel by viewModels(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory }
    )
    /**
     * Activity-scoped, so the same instance and its balance and store state are shared with other
     * fragments of the activity.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    override fun createBinding(): FragmentKinoPastDrawsBinding =
        FragmentKinoPastDrawsBinding.inflate(layoutInflater)

    fun showsToolbar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeNavigation()
        // Runs after the observer is registered, so navigation events caused by setting the game
        // are already observed.
        drawsViewModel.setGameId(OpapGame.KINO.gameId)
    }

    fun themeResId() = AmountColors.pastDrawsTheme

    override val statusBarType get() = ThemeMode.LIGHT

    private fun setupViews() {
        binding.composeView.apply {
            // Ties disposal to the view lifecycle rather than the fragment, so the composition is
            // released whenever the view is destroyed, including on back-stack transitions.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                StoreTheme {
                    Column(modifier = Modifier.screenInsetsPadding()) {
                        val toolbarState = ToolbarUiState(
                            balanceText = dashboardViewModel.balanceText,
                            storeState = dashboardViewModel.storeState
                        )
                        DrawsToolbar(
                            title = stringExternResource(R.string.pastDrawsTitle),
                            uiState = toolbarState,
                            onBack = { findNavController().navigateUp() },
                            onResults = { navigateWithArgs(Triple(R.id.resultsDestination, null, null)) },
                            onTopUp = {
                                val args = bundleOf("topUpOriginUiType" to TopUpOriginUiType.KINO_LOBBY)
                                navigateWithArgs(Triple(R.id.topUpDestination, args, null))
                            },
                        )

                        // Read during composition, so each recomposition of this block takes the
                        // current value.
                        val kinoState = dashboardViewModel.kinoWinningsState.value
                        gameDrawItem(
                            colors = kinoState.colors,
                            titleState = kinoState.titleState,
                            subtitleState = kinoState.subtitleState,
                            amountState = kinoState.amountState,
                            onClick = { navigateWithArgs(Triple(R.id.detailsDestination, null, null)) }
                        )

                        DrawsContent(drawsViewModel)
                    }
                }
            }
        }
    }

    private fun observeNavigation() {
        // Observation follows the view lifecycle, so navigation is only attempted while the view
        // exists.
        drawsViewModel.navigationEvents.observe(viewLifecycleOwner, ::navigate)
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    /**
     * The triple holds the destination id, the arguments and the options; a null bundle or options
     * means no arguments or default options.
     */
    private fun navigateWithArgs(triple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigate(triple.first, triple.second, triple.third)
    }
}
