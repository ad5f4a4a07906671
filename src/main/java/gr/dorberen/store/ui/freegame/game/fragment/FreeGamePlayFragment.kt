/*
 * Hosts the free game play screen as Compose content inside a binding fragment, using three view
 * models: a dashboard model shared with the activity, a play model owned by this fragment, and a
 * claim-winnings model shared across the free game navigation graph. Results from login,
 * quick-login, confirmation and withdraw screens arrive through fragment result listeners and are
 * forwarded to the play or claim model. Once the view exists, the Compose content renders the play
 * model's state, LiveData events drive navigation and dialogs, and then the game is loaded.
 */
package gr.dorberen.store.ui.freegame.game.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.freegame.game.viewmodel.FreeGamePlayViewModel
import gr.dorberen.store.ui.freegame.winnings.viewmodel.FreeGameClaimWinningsViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentFreeGamePlayBinding
import unnamed.FreeGamePlayEffects
import unnamed.FreeGamePlayScreen
import unnamed.R
import unnamed.navigateToId
import unnamed.showAlertDialog

class FreeGamePlayFragment : BaseBindingFragment<FragmentFreeGamePlayBinding>() {
    fun isFullscreen(): Boolean = true

    override fun createBinding() = FragmentFreeGamePlayBinding.inflate(layoutInflater)

    private val dashboardModel: DashboardGeneralViewModel by activityViewModels()

    private val playModel: FreeGamePlayViewModel by viewModels()

    // Scoped to the free game navigation graph, created with this fragment's default factory
    private val claimWinningsModel: FreeGameClaimWinningsViewModel by navGraphViewModels(
        R.id.free_game_nav_graph,
    ) { defaultViewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are registered once per fragment instance in onCreate, so they are not
        // registered again each time the view is recreated.
        setFragmentResultListener("FREE_GAME_WITHDRAW_REQUEST_KEY_PLAY") { _, bundle ->
            val amount = bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
            val all = bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")
            claimWinningsModel.onWithdrawAmountClicked(all, amount)
        }
        // The PIN, biometrics and full login keys with the _PLAY suffix all lead to
        // onTopUpConfirmed, so any of the three sign-in routes continues the claim flow.
        setFragmentResultListener("FREE_GAME_CLAIM_QUICK_LOGIN_PIN_REQUEST_KEY_PLAY") { _, _ ->
            claimWinningsModel.onTopUpConfirmed()
        }
        setFragmentResultListener("FREE_GAME_CLAIM_QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_PLAY") { _, _ ->
            claimWinningsModel.onTopUpConfirmed()
        }
        setFragmentResultListener("FREE_GAME_CLAIM_LOGIN_REQUEST_KEY_PLAY") { _, _ ->
            claimWinningsModel.onTopUpConfirmed()
        }
        // The unsuffixed login keys and the cash-out confirmation key all lead to
        // onCashOutConfirmed on the play model instead.
        setFragmentResultListener("FREE_GAME_QUICK_LOGIN_PIN_REQUEST_KEY") { _, _ ->
            playModel.onCashOutConfirmed()
        }
        setFragmentResultListener("FREE_GAME_QUICK_LOGIN_BIOMETRICS_REQUEST_KEY") { _, _ ->
            playModel.onCashOutConfirmed()
        }
        setFragmentResultListener("FREE_GAME_LOGIN_REQUEST_KEY") { _, _ ->
            playModel.onCashOutConfirmed()
        }
        setFragmentResultListener("FREE_GAME_CASHOUT_CONFIRMED_REQUEST_KEY") { _, _ ->
            playModel.onCashOutConfirmed()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        // Runs after the observers are attached, so the game starts loading only once its events
        // have listeners.
        playModel.loadGame()
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // Ties disposal of the composition to the view lifecycle, so it is released when the
            // view is destroyed even if the fragment itself stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    val playState = playModel.screenState.value
                    val storeStatus = playModel.logicState.value
                    // The callbacks are positional: navigate up, open the origin destination, show
                    // the tutorial, flip a card, and go to the start destination.
                    FreeGamePlayScreen(
                        playState,
                        storeStatus,
                        { findNavController().navigateUp() },
                        { navigateWithPlayOrigin() },
                        { playModel.showTutorial() },
                        { playModel.onFlipCardClicked(it) },
                        { navigateToStart() },
                    )

                    // Resets the audio effect before the winnings animation is shown; the safe
                    // cast means no animation appears when the host is not an AppActivity.
                    FreeGamePlayEffects(
                        playModel,
                        lifecycleOwner = viewLifecycleOwner,
                    ) { amount: Float, duration: Long ->
                        playModel.resetAudioEffect()
                        (activity as? AppActivity)?.showWinningsAnimation(amount, duration)
                    }
                }
            }
        }
    }

    private fun observeViewModels() {
        // Each store value emitted by the dashboard model is passed to bindBeacons.
        dashboardModel.getStore().observe(viewLifecycleOwner, playModel::bindBeacons)

        with(playModel) {
            gameEndedEvent.observe(viewLifecycleOwner, ::navigateUp)
            navigationEvent.observe(viewLifecycleOwner, ::singleNavigate)
        }

        with(claimWinningsModel) {
            navigationEvents.observe(viewLifecycleOwner, ::singleNavigate)
            // The qualified this is needed because inside with the receiver is the claim model,
            // not the fragment.
            errorMessages.observe(viewLifecycleOwner) { this@FreeGamePlayFragment.showAlertDialog(it) }
            dialogEvents.observe(viewLifecycleOwner, ::showDialog)
        }
    }

    private fun navigateToStart() = findNavController().navigateToId(R.id.free_game_start_destination)

    /**
     * The "play" origin argument lets the destination know it was opened from this screen.
     */
    private fun navigateWithPlayOrigin() = findNavController().navigateToId(
        R.id.free_game_play_origin_destination,
        bundleOf("origin" to "play"),
    )

    /**
     * Dialogs are opened as navigation destinations, by resource id with their arguments.
     */
    private fun showDialog(pair: Pair<Int, Bundle>) {
        val (resId, args) = pair
        findNavController().navigateToId(resId, args)
    }

    /**
     * Both the arguments and the navigation options may be null.
     */
    private fun singleNavigate(triple: Triple<Int, Bundle?, NavOptions?>) {
        val (resId, args, navOptions) = triple
        findNavController().navigateToId(resId, args, navOptions)
    }

    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    companion object
}
