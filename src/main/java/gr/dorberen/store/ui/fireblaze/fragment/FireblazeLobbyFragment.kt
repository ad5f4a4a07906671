/*
 * Other screens post their answers on fixed request keys. onCreate unpacks each answer and hands
 * it to the lobby view model. The Compose content sends its clicks either straight to the nav
 * controller or to that view model. The view model's three LiveData events come back in
 * onViewCreated as navigation, alert dialogs and text dialogs. Only the dashboard view model
 * belongs to the activity; the other three live and die with this fragment.
 */
package gr.dorberen.store.ui.fireblaze.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.R
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.FireblazeLobbyNavHost
import unnamed.ViewModelUtils
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.showTextDialog

/**
 * The Fireblaze lobby (nav_app's fireblazeLobbyFragment, opened from the lobby by
 * action_lobby_to_fireblaze): hosts the Compose FireblazeLobbyNavHost in a ComposeView and carries
 * out FireblazeLobbyFragmentViewModel's place, claim and cash-out flows, on the request keys that
 * view model names.
 */
class FireblazeLobbyFragment : Fragment() {

    /**
     * Scoped to the activity, so the same instance and its state are shared with the activity's
     * other fragments and outlive this one.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()
    /**
     * Scoped to this fragment rather than its view, so it survives a view rebuild while the
     * fragment stays in the back stack.
     */
    private val playViewModel: FireblazeBetSummaryViewModel by viewModels()
    private val liveDrawViewModel: FireblazeLiveDrawViewModel by viewModels()
    private val viewModel: FireblazeLobbyFragmentViewModel by viewModels()

    // Hilt's generated half: the fragment's view models come from the app's component.
    override val defaultViewModelProviderFactory get() = ViewModelUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The listeners are registered in onCreate so they already exist when a result comes back;
     * each one is delivered once the fragment is started again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing flag reads as false, so a bundle without BUNDLE_PLACE_BET_RESULT is ignored.
        // The options may be null and are passed on as they are.
        setFragmentResultListener("FIREBLAZE_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) viewModel.placeBet(placeBetOptionsFrom(bundle))
        }
        // Replaying a bet ends in the same placeBet call as a fresh bet; only the request key
        // differs.
        setFragmentResultListener("FIREBLAZE_REPLAY_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) viewModel.placeBet(placeBetOptionsFrom(bundle))
        }
        // Saved bets read the same flag and options keys but go to placeSavedBet instead.
        setFragmentResultListener("FIREBLAZE_SAVED_BETS_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) viewModel.placeSavedBet(placeBetOptionsFrom(bundle))
        }
        // Both flags are checked on their own. If a bundle sets both, the deposit handler runs
        // first and the barcode handler after it.
        setFragmentResultListener("FIREBLAZE_BETS_CLAIM_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_CLAIM_DEPOSIT_RESULT")) viewModel.handleClaimDepositMethod(bundle.getString("BUNDLE_SUCCESS_CLAIM_TEXT_RESULT"))
            // This is the same barcode handler the wallet limit key below reaches.
            if (bundle.getBoolean("BUNDLE_CLAIM_BARCODE_RESULT")) viewModel.handleClaimShowBarcodeMethod()
        }
        setFragmentResultListener("FIREBLAZE_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_BARCODE_RESULT")) viewModel.handleClaimShowBarcodeMethod()
            if (bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_WITHDRAW_RESULT")) viewModel.handleClaimWithdrawMethod()
        }
        // Unlike the others, this key has no go-ahead flag: every result is forwarded. Missing
        // values read as false and 0.0.
        setFragmentResultListener("FIREBLAZE_WITHDRAW_REQUEST_KEY") { _, bundle ->
            viewModel.handleWithdrawAmountClick(bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT"), bundle.getDouble("WITHDRAW_AMOUNT_RESULT"))
        }
        setFragmentResultListener("FIREBLAZE_COLUMN_SAVE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) viewModel.saveBet()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle ends (onDestroyView), not when
            // the fragment ends, so a rebuilt view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // Bet details and claim winnings both end in onSavedBetClaimClicked. Top up passes
                // FIREBLAZE_LOBBY as its origin so that screen knows where it was opened from.
                FireblazeLobbyNavHost(
                    dashboardViewModel = dashboardViewModel,
                    playViewModel = playViewModel,
                    liveDrawViewModel = liveDrawViewModel,
                    onBackClicked = { findNavController().navigateUp() },
                    onBluetoothClicked = { findNavController().navigateToIdSafely(R.id.walletFragment, null, null) },
                    onTopUpClicked = {
                        findNavController().navigateToIdSafely(R.id.topUpFragment, bundleOf("topUpOriginUiType" to TopUpOriginUiType.FIREBLAZE_LOBBY), null)
                    },
                    onBetDetailsClicked = viewModel::onSavedBetClaimClicked,
                    onReplayCouponClicked = viewModel::onReplayCouponClicked,
                    onClaimWinningsClicked = viewModel::onSavedBetClaimClicked,
                    onShowMissingBetsTriggered = { findNavController().navigateToIdSafely(R.id.missingBetsDestination, null, null) },
                    onClaimBetClicked = viewModel::onClaimBetClicked,
                    onPlaceBetClicked = viewModel::onPlaceBetClicked,
                    onPlaceSavedCouponClicked = viewModel::onPlaceSavedCouponClicked,
                    onDismissComplete = viewModel::deleteSavedBet,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the view's lifecycle, so they detach with the view and are added
        // again on rebuild. The pair holds the destination id first and its arguments second.
        viewModel.bundleEvent.observe(viewLifecycleOwner) { findNavController().navigateToIdSafely(it.first, it.second) }
        viewModel.intEvent.observe(viewLifecycleOwner) { showAlertDialog(it) }
        viewModel.messageEvent.observe(viewLifecycleOwner) { showTextDialog(it.first, it.second) }
    }

    /**
     * Reads the options under BUNDLE_PLACE_BET_LOYALTY_VOUCHER. It returns null when the key is
     * missing or, on older APIs, when the value is not a PlaceBetOptions.
     */
    private fun placeBetOptionsFrom(bundle: Bundle): PlaceBetOptions? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the typed overload checks the class itself.
            bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
        } else {
            // The untyped overload is deprecated from API 33; here it runs only below that level.
            @Suppress("DEPRECATION")
            bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
        }
}
