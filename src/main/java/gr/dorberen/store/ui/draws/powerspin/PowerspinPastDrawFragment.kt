/*
 * Shows a past Powerspin draw inside the wallet navigation graph, with its content laid out in two
 * ComposeViews from the binding. onViewCreated builds both views, subscribes to navigation events
 * from DrawsViewModel and then asks that view model to refresh the draw details. Toolbar and
 * winnings data come from the activity-scoped DashboardGeneralViewModel, while draw details,
 * messages and navigation events come from DrawsViewModel, which this fragment shares with the
 * other destinations of the walletNavigation graph.
 */
package gr.dorberen.store.ui.draws.powerspin

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.AmountColors
import unnamed.BaseBindingFragment
import unnamed.GameDrawItem
import unnamed.ObserveMessages
import unnamed.PastDrawDetailsTitleItem
import unnamed.PowerspinPastDrawBinding
import unnamed.PowerspinToolbar
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.ToolbarUiState
import unnamed.powerspinTitleToolbarUiState

/**
 * Powerspin past draw details: toolbar, winnings and messages in one Compose view,
 * the draw details in another.
 */
class PowerspinPastDrawFragment : BaseBindingFragment<PowerspinPastDrawBinding>() {

    /**
     * Scoped to the walletNavigation back stack entry, so the graph must be on the back stack when
     * this is first read or the lookup throws IllegalArgumentException.
     */
    private val drawsViewModel: DrawsViewModel by navGraphViewModels(R.id.walletNavigation) {
        defaultViewModelProviderFactory
    }

    /**
     * Activity scope, so balance, store state and winnings are shared with every fragment of the
     * hosting activity.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    override fun createBinding(): PowerspinPastDrawBinding = PowerspinPastDrawBinding.inflate(layoutInflater)

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    /**
     * The Triple holds the destination id, its arguments and its options in that order; null
     * arguments mean none are passed and null options mean default options are used.
     */
    private fun navigateWithTriple(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigate(navigationTriple.first, navigationTriple.second, navigationTriple.third)
    }

    private fun observeNavigation() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed rather
        // than when the fragment is.
        drawsViewModel.navigationEvents.observe(viewLifecycleOwner, ::navigate)
    }

    private fun setupViews() {
        binding.contentView.apply {
            // Disposes the composition with the fragment's view lifecycle rather than on window
            // detach, so the composition matches the view that is observed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                StoreTheme {
                    Column {
                        val themeUiState = ToolbarUiState(
                            balanceText = dashboardViewModel.balanceText,
                            storeState = dashboardViewModel.storeState
                        )

                        PowerspinToolbar(
                            title = powerspinTitleToolbarUiState(R.string.powerspin_title_text),
                            themeUiState = themeUiState,
                            onBackClicked = { findNavController().navigateUp() },
                            onLobbyClicked = { navigateWithTriple(Triple(R.id.gameLobbyFragment, null, null)) },
                            onTopUpClicked = {
                                navigateWithTriple(
                                    Triple(
                                        R.id.topUpInputFragment,
                                        bundleOf("topUpOriginUiType" to TopUpOriginUiType.POWERSPIN_LOBBY),
                                        null
                                    )
                                )
                            },
                        )

                        // All four winnings fields are taken from the current
                        // powerspinWinningsState value and passed unchanged to GameDrawItem.
                        val themeUi = dashboardViewModel.powerspinWinningsState.value.themeUiState
                        val dateState = dashboardViewModel.powerspinWinningsState.value.dateState
                        val timeState = dashboardViewModel.powerspinWinningsState.value.timeState
                        val columnsState = dashboardViewModel.powerspinWinningsState.value.columnsState

                        GameDrawItem(
                            themeUiState = themeUi,
                            dateState = dateState,
                            timeState = timeState,
                            columnsState = columnsState,
                            onInfoClicked = { navigateWithTriple(Triple(R.id.gameGuideFragment, null, null)) }
                        )

                        ObserveMessages(
                            state = drawsViewModel
                        )
                    }
                }
            }
        }
        binding.drawInfoView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                StoreTheme {
                    // observeAsState yields null until the LiveData holds a value, and in that
                    // case nothing is drawn. A delegated property cannot be smart-cast, which is
                    // why each read below uses !! after this check.
                    val drawDetailsState by drawsViewModel.drawDetailsState.observeAsState()
                    if (drawDetailsState == null) return@StoreTheme
                    PastDrawDetailsTitleItem(
                        gameTypeTextRes = drawDetailsState!!.drawDetails.drawId,
                        drawDateString = drawDetailsState!!.drawDate,
                        drawTimeString = drawDetailsState!!.drawTime,
                        prizeCategories = drawDetailsState!!.prizeCategories,
                    )
                }
            }
        }
    }

    fun shouldShowNavigation(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are built before the refresh is requested, so drawInfoView is already observing
        // drawDetailsState; LiveData also hands its latest value to a later observer.
        setupViews()
        observeNavigation()
        drawsViewModel.refreshDrawDetails()
    }

    fun getTitleRes(): Int? = AmountColors.powerspinTitleRes

    /**
     * This screen asks for the dark status bar style.
     */
    override fun getStatusBarType(): ThemeMode = ThemeMode.DARK
}
