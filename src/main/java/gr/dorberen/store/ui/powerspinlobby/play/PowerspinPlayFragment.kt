/*
 * Hosts the Powerspin play screen as a Compose view with the title toolbar, the next-draw
 * countdown and the play content, all backed by an activity-scoped play view model. Selection and
 * confirmation screens report back through fragment results. The listeners registered in onCreate
 * turn those results into view model calls that set multipliers or consecutive draws, or place or
 * save a bet. The view model in turn emits navigation targets and messages, which are observed
 * with the view's lifecycle and become navigations and alert dialogs.
 */
package gr.dorberen.store.ui.powerspinlobby.play

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.R
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.powerspinlobby.PowerspinLobbyViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.BaseBindingFragment
import unnamed.BetFilterType
import unnamed.EurojackpotToolbar
import unnamed.FragmentPowerspinPlayBinding
import unnamed.PowerspinPlayFragmentArgs
import unnamed.PowerspinPlayScreen
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.ToolbarUiState
import unnamed.gameDrawItem
import unnamed.getPowerspinTitleToolbarUiState
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog

class PowerspinPlayFragment : BaseBindingFragment<FragmentPowerspinPlayBinding>() {

    override fun isEdgeToEdge(): Boolean = true

    override fun getStatusBarType(): ThemeMode = ThemeMode.DARK

    val title: Int
        get() = R.string.powerspin_play_title

    override fun createBinding(): FragmentPowerspinPlayBinding = FragmentPowerspinPlayBinding.inflate(layoutInflater)

    private val dashboardViewModel by activityViewModels<DashboardGeneralViewModel>()
    /**
     * Scoped to the activity, so its selections outlive this fragment's view and are shared with
     * any other screen that asks the activity for the same view model.
     */
    private val playViewModel: PowerspinPlayViewModel by activityViewModels()
    private val navArgs by navArgs<PowerspinPlayFragmentArgs>()

    // Shared with the rest of the Powerspin flow, created with this fragment's own factory
    private val lobbyViewModel: PowerspinLobbyViewModel by navGraphViewModels(R.id.powerspinFlow) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, once per fragment instance, rather than in onViewCreated. The listeners
        // therefore exist before the fragment is started again, when pending results are
        // delivered, and are not set again each time the view is recreated.
        registerResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content is set up before the observers are attached, so the toolbar, countdown and
        // play screen are in place when the first navigation or message arrives.
        setupContent()
        observeViewModel()
        // Stored on the graph-scoped lobby model, which lives as long as the Powerspin flow's
        // back-stack entry rather than this fragment.
        lobbyViewModel.setNavigationOrigin(PowerspinLobbyViewModel.playNavigationOrigin())
        playViewModel.initPlay(initPlayOnLoad = navArgs.initPlayOnLoad)
    }

    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so these observers are removed when the view is
        // destroyed and attached once more after it is recreated, without piling up.
        playViewModel.navigation.observe(viewLifecycleOwner, ::showDialog)
        playViewModel.message.observe(viewLifecycleOwner, this::showAlertDialog)
    }

    private fun registerResultListeners() {
        // Each per-type cost result tags its multipliers with a BetFilterType. getDoubleArray
        // yields null when the extra is missing or of another type, and that null is passed on
        // unchanged.
        setFragmentResultListener("POWERSPIN_SELECTIONS_NUMBER_BET_COST_RESULT") { _, bundle ->
            playViewModel.setMultiplierSelections(
                multipliers = bundle.getDoubleArray("BUNDLE_EXTRA_MULTIPLIER"),
                betType = BetFilterType.NUMBER
            )
        }
        setFragmentResultListener("POWERSPIN_SELECTIONS_ZONE_BET_COST_RESULT") { _, bundle ->
            playViewModel.setMultiplierSelections(
                multipliers = bundle.getDoubleArray("BUNDLE_EXTRA_MULTIPLIER"),
                betType = BetFilterType.ZONE
            )
        }
        setFragmentResultListener("POWERSPIN_SELECTIONS_SYMBOL_BET_COST_RESULT") { _, bundle ->
            playViewModel.setMultiplierSelections(
                multipliers = bundle.getDoubleArray("BUNDLE_EXTRA_MULTIPLIER"),
                betType = BetFilterType.SYMBOL
            )
        }
        setFragmentResultListener("POWERSPIN_SELECTIONS_OVER_UNDER_BET_COST_RESULT") { _, bundle ->
            playViewModel.setMultiplierSelections(
                multipliers = bundle.getDoubleArray("BUNDLE_EXTRA_MULTIPLIER"),
                betType = BetFilterType.OVER_UNDER
            )
        }
        // The generic cost result passes no betType, leaving it to setMultiplierSelections'
        // default.
        setFragmentResultListener("POWERSPIN_SELECTIONS_BET_COST_RESULT") { _, bundle ->
            playViewModel.setMultiplierSelections(
                multipliers = bundle.getDoubleArray("BUNDLE_EXTRA_MULTIPLIER")
            )
        }
        // getIntArray yields null when the consecutive-draws extra is absent, and that null goes
        // straight to the view model.
        setFragmentResultListener("POWERSPIN_SELECTIONS_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
            playViewModel.setConsecutiveSelections(
                consecutive = bundle.getIntArray("BUNDLE_EXTRA_CONSECUTIVE_DRAWS")
            )
        }
        setFragmentResultListener("POWERSPIN_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
                // API 33 and up use the typed getSerializable, while older versions use the
                // deprecated form, where as? turns a value of another type into null. Either way
                // placeBet may receive a null voucher.
                val voucher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                playViewModel.placeBet(placeBetOptions = voucher)
            } else {
                playViewModel.saveBet()
            }
        }
        setFragmentResultListener("POWERSPIN_COLUMN_SAVE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) {
                playViewModel.saveBet()
            }
        }
    }

    private fun setupContent() {
        getBinding().composeView.setContent {
            StoreTheme {
                Column {
                    // The title toolbar of the games' inner screens: its title's tap opens the
                    // wallet, its balance the top-up.
                    EurojackpotToolbar(
                        title = getPowerspinTitleToolbarUiState(R.string.powerspin_toolbar_title),
                        uiState = ToolbarUiState(
                            dashboardViewModel.getBalanceText(),
                            dashboardViewModel.getStoreState()
                        ),
                        onBackClicked = {
                            findNavController().popBackStack()
                        },
                        onBluetoothClicked = {
                            navigate(Triple(R.id.walletFragment, null, null))
                        },
                        onTopUpClicked = {
                            navigate(
                                Triple(
                                    R.id.topUpCameraFragment,
                                    bundleOf("topUpOriginUiType" to TopUpOriginUiType.POWERSPIN_LOBBY),
                                    null
                                )
                            )
                        }
                    )
                    // The next draw's countdown in the timer's colours, with the winning bets.
                    val winnings = dashboardViewModel.getPowerspinWinningsState().value
                    gameDrawItem(
                        themeUiState = winnings.highlight,
                        minutes = winnings.minutes,
                        seconds = winnings.seconds,
                        betsCount = winnings.winningBetsCount,
                        onClick = {
                            navigate(Triple(R.id.winningsFragment, null, null))
                        }
                    )
                    // Gets the same initPlayOnLoad flag that was passed to initPlay, so the screen
                    // and the view model work from one navigation argument.
                    PowerspinPlayScreen(
                        viewModel = playViewModel,
                        initPlayOnLoad = navArgs.initPlayOnLoad
                    )
                }
            }
        }
    }

    /**
     * Turns a view model navigation event into a navigation without NavOptions, through the same
     * helper that navigate uses. The event holds a destination id first and optional arguments
     * second.
     */
    private fun showDialog(navDirections: Pair<Int, Bundle?>) {
        findNavController().navigateToIdSafely(
            destinationResId = navDirections.first,
            args = navDirections.second
        )
    }

    /**
     * Used by the toolbar and the draw item. The first value is the destination id, the second the
     * optional arguments and the third the optional NavOptions, each passed straight to
     * navigateToIdSafely.
     */
    private fun navigate(navDirections: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            destinationResId = navDirections.first,
            args = navDirections.second,
            navOptions = navDirections.third
        )
    }
}
