/*
 * Hosts the free game lobby screen, drawing it with Compose inside a view-binding fragment and
 * turning view model events and fragment results into navigation. The lobby view model supplies
 * the screen state and lobby navigation. A claim winnings view model, shared across the free game
 * navigation graph, supplies navigation, error and dialog events and receives withdraw and login
 * results. Result listeners are registered in onCreate and view observers in onViewCreated, and
 * the observers are attached before lobbyViewModel.init() is called.
 */
package gr.dorberen.store.ui.freegame.lobby.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.freegame.lobby.viewmodel.FreeGameLobbyViewModel
import gr.dorberen.store.ui.freegame.winnings.viewmodel.FreeGameClaimWinningsViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentFreeGameLobbyBinding
import unnamed.FreeGameLobbyContent
import androidx.navigation.NavOptions
import unnamed.R
import unnamed.navigateToAction
import unnamed.navigateToDestination
import unnamed.navigateToUri
import unnamed.navigateWithExtras
import unnamed.showAlertDialog

class FreeGameLobbyFragment : BaseBindingFragment<FragmentFreeGameLobbyBinding>() {

    /**
     * Scoped to this fragment, unlike the claim winnings view model, so its state is dropped when
     * the lobby leaves the back stack.
     */
    private val lobbyViewModel: FreeGameLobbyViewModel by viewModels()

    // Scoped to the free game navigation graph, created with this fragment's default factory.
    private val claimWinningsViewModel: FreeGameClaimWinningsViewModel by navGraphViewModels(R.id.free_game_nav_graph) { defaultViewModelProviderFactory }

    fun isFullScreen() = true

    override fun createBinding() = FragmentFreeGameLobbyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance rather than per view, so results returned by other
        // destinations still reach this fragment after its view is recreated.
        subscribeToClaimWinningsCallbacks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModels()
        lobbyViewModel.init()
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // The fragment can outlive its view on the back stack, so the composition is tied to
            // the view lifecycle rather than the fragment lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                AppTheme {
                    // The three callbacks are, in order, back (pop), continue to the next
                    // destination tagged with origin "lobby", and start game, which is left to the
                    // view model.
                    FreeGameLobbyContent(
                        lobbyViewModel.state.value,
                        { findNavController().popBackStack() },
                        {
                            findNavController().navigateToDestination(
                                R.id.freeGameLobbyNextDestination,
                                bundleOf("origin" to "lobby"),
                            )
                        },
                        {
                            lobbyViewModel.onStartGameClicked()
                        },
                    )
                }
            }
        }
    }

    private fun observeViewModels() {
        // Each info emission is already a navigation action and is navigated directly.
        lobbyViewModel.info.observe(viewLifecycleOwner) {
            findNavController().navigateToAction(it)
        }

        lobbyViewModel.events.observe(viewLifecycleOwner) {
            singleNavigate(it)
        }

        claimWinningsViewModel.navigationEvents.observe(viewLifecycleOwner) {
            singleNavigate(it)
        }

        claimWinningsViewModel.errorMessages.observe(viewLifecycleOwner) {
            showAlertDialog(it)
        }

        // Each dialog event is a destination id and its arguments, navigated without nav options,
        // unlike singleNavigate.
        claimWinningsViewModel.dialogEvents.observe(viewLifecycleOwner) {
            findNavController()
                .navigateToDestination(it.first, it.second)
        }
    }

    /**
     * The triple holds the destination id, optional arguments and optional nav options, in that
     * order.
     */
    private fun singleNavigate(triple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateWithExtras(triple.first, triple.second, triple.third)
    }

    private fun subscribeToClaimWinningsCallbacks() {
        setFragmentResultListener(
            "FREE_GAME_WITHDRAW_REQUEST_KEY_LOBBY",
        ) { _, result ->
            val amount = result.getDouble("WITHDRAW_AMOUNT_RESULT")
            // A missing key falls back to the Bundle defaults, 0.0 and false, so an empty result
            // asks to withdraw 0.0 without withdrawing all.
            val withdrawAll = result.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")
            claimWinningsViewModel.onWithdrawAmountClicked(withdrawAll, amount)
        }

        // The PIN, biometrics and plain login confirmations all lead to the same top-up
        // confirmation, and their result bundles are ignored.
        setFragmentResultListener(
            "FREE_GAME_CLAIM_QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY",
        ) { _, _ ->
            claimWinningsViewModel.onTopUpConfirmed()
        }

        setFragmentResultListener(
            "FREE_GAME_CLAIM_QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOBBY",
        ) { _, _ ->
            claimWinningsViewModel.onTopUpConfirmed()
        }

        setFragmentResultListener(
            "FREE_GAME_CLAIM_LOGIN_REQUEST_KEY_LOBBY",
        ) { _, _ ->
            claimWinningsViewModel.onTopUpConfirmed()
        }

        // The lost and won sheets pop back here with the app link of the game the player picked.
        setFragmentResultListener("FREE_GAME_ACTION_TO_OPAP_GAME_REQUEST_KEY") { _, result ->
            result.getString("FREE_GAME_ACTION_TO_OPAP_GAME_ARG_KEY")?.let { findNavController().navigateToUri(it) }
        }
    }

    companion object
}
