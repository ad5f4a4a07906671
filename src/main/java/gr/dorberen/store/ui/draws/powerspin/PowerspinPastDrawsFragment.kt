/*
 * Shows Powerspin past draws in a fragment whose layout holds one Compose view. When the view is
 * created, the fragment builds that content, subscribes to the draws view model's navigation
 * events and then gives that view model the Powerspin game id. The activity-scoped dashboard view
 * model supplies store, balance and winnings state. The graph-scoped draws view model drives the
 * draws list and emits navigation events. Toolbar and item clicks navigate by destination id
 * through navigateWithTriple, while the view model's events go through navigate.
 */
package gr.dorberen.store.ui.draws.powerspin

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.BaseFragment
import unnamed.FragmentPowerspinPastDrawsBinding
import unnamed.PastDrawsScreen
import unnamed.PowerspinToolbar
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.ToolbarStoreState
import unnamed.gameDrawItem
import unnamed.navigateToAction
import unnamed.navigateToIdSafely

class PowerspinPastDrawsFragment : BaseFragment<FragmentPowerspinPastDrawsBinding>() {

    /**
     * Obtained with activityViewModels, so this is the activity's instance rather than one owned
     * by this fragment.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    // Scoped to the Powerspin navigation graph, created with the fragment's own factory
    private val drawsViewModel: DrawsViewModel by navGraphViewModels(R.id.powerspin_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * Used only for the NavDirections delivered by drawsViewModel.navigationEvents.
     */
    private fun navigate(directions: NavDirections) = findNavController().navigateToAction(directions)

    /**
     * Unpacks the triple as destination id, optional arguments and optional NavOptions. Every call
     * here passes null options, and only the wallet click passes arguments.
     */
    private fun navigateWithTriple(navigationTriple: Triple<Int, Bundle?, NavOptions?>) =
        findNavController().navigateToIdSafely(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )

    private fun setupViews() {
        binding.composeView.apply {
            // Disposes the composition when the view lifecycle is destroyed, not the fragment's. A
            // fragment kept on the back stack loses its composition with its view and gets a new
            // one on the next onViewCreated.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                StoreTheme {
                    Column(
                        modifier = Modifier.statusBarsPadding(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The back button pops the stack. History opens its destination with no
                        // arguments. Wallet sends the origin POWERSPIN_LOBBY under the key
                        // topUpOriginUiType.
                        PowerspinToolbar(
                            powerspinTitleToolbarUiState = painterResource(R.drawable.powerspin_toolbar_logo),
                            storeState = ToolbarStoreState(
                                dashboardViewModel.storeState,
                                dashboardViewModel.balanceState
                            ),
                            onBackButtonClickListener = { findNavController().navigateUp() },
                            onHistoryIconClickListener = {
                                navigateWithTriple(
                                    Triple(
                                        first = R.id.powerspin_history,
                                        second = null,
                                        third = null
                                    )
                                )
                            },
                            onWalletIconClickListener = {
                                navigateWithTriple(
                                    Triple(
                                        first = R.id.wallet_top_up,
                                        second = bundleOf(
                                            "topUpOriginUiType" to
                                                    TopUpOriginUiType.POWERSPIN_LOBBY
                                        ),
                                        third = null
                                    )
                                )
                            }
                        )
                        // Each field is read from the current value of powerspinWinningsState at
                        // composition time. Tapping the item opens the winnings destination with
                        // no arguments.
                        gameDrawItem(
                            timerThemeUiState = dashboardViewModel.powerspinWinningsState.value.timerThemeUiState,
                            firstAmount = dashboardViewModel.powerspinWinningsState.value.firstAmount,
                            secondAmount =  dashboardViewModel.powerspinWinningsState.value.secondAmount,
                            winningBetsCount =  dashboardViewModel.powerspinWinningsState.value.winningBetsCount,
                            onItemClick = {

                                navigateWithTriple(
                                    Triple(
                                        first = R.id.powerspin_winnings,
                                        second = null,
                                        third = null
                                    )
                                )
                            },
                        )
                        // Receives the graph-scoped view model, the same instance this fragment
                        // observes and configures with setGameId.
                        PastDrawsScreen(
                            drawsViewModel,
                        )
                    }
                }
            }
        }
    }

    /**
     * Inflates the binding with the fragment's layoutInflater and no parent container.
     */
    override fun createBinding() =
        FragmentPowerspinPastDrawsBinding.inflate(
            layoutInflater)

    /**
     * Always returns true.
     */
    fun isToolbarVisible() = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The observer is bound to viewLifecycleOwner, so it stops with the view and is registered
        // again each time the view is recreated.
        observeNavigation()
        // Runs on every view creation, including a return from the back stack, after the content
        // and observer are in place.
        drawsViewModel.setGameId(OpapGame.POWERSPIN.gameId)
    }

    /**
     * Each emitted NavDirections value is passed straight to navigate.
     */
    private fun observeNavigation() = drawsViewModel.navigationEvents.observe(viewLifecycleOwner) {
        navigate(it)
    }

    /**
     * Colour resource for this screen's background.
     */
    fun getBackgroundColorRes() = R.color.powerspin_background
    /**
     * Requests the DARK theme mode for the status bar.
     */
    override val statusBarType get() = ThemeMode.DARK
}
