/*
 * Hosts the Compose lobby screen in the binding's ComposeView and turns the view model's LiveData
 * requests into navigation calls and alert dialogs. Fragment-result listeners are registered in
 * onCreate, before any view exists, so results from the replay flow are received across view
 * recreation. onViewCreated attaches the observers and then starts the view model's lobby setup.
 * The carousel runs only between onResume and onPause.
 */
package gr.dorberen.store.ui.powerspinlobby

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.R
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentPowerspinLobbyBinding
import unnamed.PowerspinLobbyScreen
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog

/**
 * The Powerspin lobby (nav_app's powerspinLobbyFragment, opened from the lobby by
 * action_lobby_to_powerspin): hosts PowerspinLobbyScreen over PowerspinLobbyViewModel and carries
 * out the view model's navigation and dialog requests.
 */
class PowerspinLobbyFragment : BaseBindingFragment<FragmentPowerspinLobbyBinding>() {

    /** Shared with the rest of the Powerspin flow (play records itself as the origin). */
    private val viewModel: PowerspinLobbyViewModel by navGraphViewModels(R.id.powerspinFlow) { defaultViewModelProviderFactory }

    override fun createBinding(): FragmentPowerspinLobbyBinding = FragmentPowerspinLobbyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key the latest bets' replay passes to handleReplayBetClick: placed, or back to edit.
        setFragmentResultListener("MY_BETS_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) viewModel.placeBet(placeBetOptionsFrom(bundle)) else viewModel.editBet()
        }
        // The old-stake prompt handleReplayBetClick opens; going on opens the place-bet dialog.
        setFragmentResultListener("PS_LOBBY_OLD_STAKE_REQUEST_KEY") { _, bundle -> if (bundle.getBoolean("BUNDLE_PLACE_BET_CONTINUE")) viewModel.openReplayBet() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = getBinding().composeView
        // The composition is disposed with the view's lifecycle rather than the fragment's. Each
        // new view set up in onViewCreated therefore gets its own composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        composeView.setContent {
            AppTheme {
                PowerspinLobbyScreen(viewModel)
            }
        }
        // Observers are bound to viewLifecycleOwner, so a recreated view does not stack duplicate
        // observers. Bet-slip requests pass an id and arguments, while navigation requests also
        // pass options.
        viewModel.betSlipRequestData.observe(viewLifecycleOwner) { findNavController().navigateToIdSafely(it.first, it.second) }
        viewModel.navigationRequestData.observe(viewLifecycleOwner) { findNavController().navigateToIdSafely(it.first, it.second, it.third) }
        // A null direction is ignored, and only non-null directions reach navigateToAction.
        viewModel.navDirectionData.observe(viewLifecycleOwner) { direction -> direction?.let { findNavController().navigateToAction(it) } }
        viewModel.messageResData.observe(viewLifecycleOwner) { showAlertDialog(it) }
        // This runs on every onViewCreated, including a return from the back stack, and only after
        // all four observers are attached.
        viewModel.initPowerspinLobby(PowerspinLobbyViewModel.fullNavItems)
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopCarousel in onPause, so the carousel advances only while the fragment is
        // resumed.
        viewModel.startCarousel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopCarousel()
    }

    /**
     * On API 33 and above, the typed getSerializable is used. Below that, the untyped call with a
     * safe cast is used. In both cases a missing or wrongly typed value gives null, which is
     * passed to placeBet.
     */
    private fun placeBetOptionsFrom(bundle: Bundle): PlaceBetOptions? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
        }
}
