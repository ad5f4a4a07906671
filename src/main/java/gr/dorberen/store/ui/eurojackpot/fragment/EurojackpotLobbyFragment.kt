/*
 * Shows the Eurojackpot lobby as a Compose navigation host inside a view-binding fragment, and
 * routes its UI callbacks either to navigation or to EurojackpotLobbyFragmentViewModel. Results
 * from dialogs and other screens come back through fragment result listeners registered in
 * onCreate. Those listeners decode flags from the result bundle and call view-model actions such
 * as placing, saving or claiming bets. The view model sends its own navigation targets and dialog
 * texts back through LiveData, which setupObservers turns into navigation or alert dialogs.
 */
package gr.dorberen.store.ui.eurojackpot.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.R
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.eurojackpot.play.viewmodel.EurojackpotPlayViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.BaseBindingFragment
import unnamed.ColorPalette
import unnamed.EurojackpotNavHost
import unnamed.FragmentEurojackpotLobbyBinding
import unnamed.OpapGamesBetUiItem
import unnamed.ThemeMode
import unnamed.formatAmountWithEuro
import unnamed.formatMillis
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.showTextDialog

class EurojackpotLobbyFragment : BaseBindingFragment<FragmentEurojackpotLobbyBinding>() {

	/**
	 * These two are activity-scoped, so other fragments of the same activity share these
	 * instances; the lobby view model below is scoped to this fragment and is recreated with it.
	 */
	private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()
	private val playViewModel: EurojackpotPlayViewModel by activityViewModels()
	private val viewModel: EurojackpotLobbyFragmentViewModel by viewModels()

	val showStoreLogo: Boolean = true
	override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT
	val backgroundColorResId: Int? = ColorPalette.eurojackpotLobbyBackground
	override fun createBinding(): FragmentEurojackpotLobbyBinding = FragmentEurojackpotLobbyBinding.inflate(layoutInflater)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Listeners are registered in onCreate so they exist before any result can arrive,
		// including results from screens opened before a view recreation. If
		// BUNDLE_PLACE_BET_RESULT is true, the bet is placed with options decoded from the bundle,
		// which may be null. If it is false or missing (getBoolean defaults to false), the coupon
		// is shown again.
		setFragmentResultListener("EUROJACKPOT_REPLAY_BET_RESULT") { _, bundle ->
			if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
				viewModel.placeBet(placeBetOptionsFrom(bundle))
			} else {
				viewModel.showCoupon()
			}
		}

		// Uses the same flag as the other place-bet keys, but a true value goes to placeSavedBet
		// instead of placeBet.
		setFragmentResultListener("EUROJACKPOT_SAVED_BETS_PLACE_BET_RESULT") { _, bundle ->
			if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
				viewModel.placeSavedBet(placeBetOptionsFrom(bundle))
			} else {
				viewModel.showCoupon()
			}
		}

		setFragmentResultListener("EUROJACKPOT_PLACE_BET_RESULT") { _, bundle ->
			if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
				viewModel.placeBet(placeBetOptionsFrom(bundle))
			} else {
				viewModel.showCoupon()
			}
		}
		// Only a true flag saves the bet; false or a missing key does nothing.
		setFragmentResultListener("EUROJACKPOT_COLUMN_SAVE_BET_RESULT") { _, bundle ->
			if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) {
				viewModel.saveBet()
			}
		}
		// The two flags are checked independently, so a bundle with both set true runs deposit
		// handling first and then the barcode. claimDepositData is null when its key is absent.
		setFragmentResultListener("EUROJACKPOT_BETS_CLAIM_REQUEST_KEY") { _, bundle ->
			val claimDeposit = bundle.getBoolean("BUNDLE_CLAIM_DEPOSIT_RESULT")
			val claimDepositData = bundle.getString("BUNDLE_SUCCESS_CLAIM_TEXT_RESULT")
			val claimBarcode = bundle.getBoolean("BUNDLE_CLAIM_BARCODE_RESULT")
			if (claimDeposit) viewModel.handleClaimDepositMethod(claimDepositData)
			if (claimBarcode) viewModel.handleClaimShowBarcodeMethod()
		}
		// The flags are independent here as well: both true shows the barcode and then starts
		// withdrawal.
		setFragmentResultListener("EUROJACKPOT_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY") { _, bundle ->
			val claimBarcode = bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_BARCODE_RESULT")
			val claimWithdraw = bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_WITHDRAW_RESULT")
			if (claimBarcode) viewModel.handleClaimShowBarcodeMethod()
			if (claimWithdraw) viewModel.handleClaimWithdrawMethod()
		}
		// A missing amount reads as 0.0. Both values are always passed on, and the view model
		// decides whether the amount or the all-balance flag applies.
		setFragmentResultListener("EUROJACKPOT_WITHDRAW_REQUEST_KEY") { _, bundle ->
			val withdrawAmount = bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
			val withdrawAllBalance = bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")
			viewModel.handleWithdrawAmountClick(withdrawAllBalance, withdrawAmount)
		}
		// A missing count reads as 0. Play-selection results set the first selection, and
		// quick-play results below set the second.
		setFragmentResultListener("EUROJACKPOT_PLAY_SELECTIONS_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
			val consecutiveDraws = bundle.getInt("BUNDLE_EXTRA_CONSECUTIVE_DRAWS")
			viewModel.setFirstSelection(consecutiveDraws)
		}
		setFragmentResultListener("EUROJACKPOT_QUICK_PLAY_SELECTIONS_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
			val consecutiveDraws = bundle.getInt("BUNDLE_EXTRA_CONSECUTIVE_DRAWS")
			viewModel.setSecondSelection(consecutiveDraws)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		setupObservers()
	}

	private fun setupViews() {
		val composeView = getBinding().composeView
		// The composition is tied to the view lifecycle rather than the fragment, so it is
		// disposed when the view is destroyed, for example when the fragment goes onto the back
		// stack.
		composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

		composeView.setContent {
			// Both flows stop being collected while the view lifecycle is below STARTED and resume
			// when it returns.
			val state = viewModel.state.collectAsStateWithLifecycle()
			val timerState = viewModel.timerState.collectAsStateWithLifecycle()

			// Both bet-details and claim-winnings clicks go to onBetItemClicked, so the view model
			// separates the two cases from the item itself.
			EurojackpotNavHost(
				dashboardViewModel = dashboardViewModel,
				playViewModel = playViewModel,
				uiState = state,
				eurojackpotConsecutiveDrawsSelectionUiState = timerState,
				onBackClicked = { findNavController().navigateUp() },
				onBluetoothClicked = { findNavController().navigateToIdSafely(R.id.walletFragment) },
				onTopUpClicked = { navigateToBarcode() },
				onBetDetailsClicked = { betHistoryItem -> viewModel.onBetItemClicked(betHistoryItem) },
				onShowMissingBetsTriggered = { navigateToBetsHistory() },
				onSubmitCouponClicked = { coupon, bannerState -> viewModel.onSubmitCouponClicked(coupon, bannerState) },
				onClaimWinningsClicked = { viewModel.onBetItemClicked(it) },
				onPlaceSavedCouponClicked = { item, bannerState -> viewModel.onPlaceSavedCouponClicked(item, bannerState) },
				onReplayCouponClicked = { coupon, bannerState -> viewModel.onReplayCouponClicked(coupon, bannerState) },
				onInfoClicked = { findNavController().navigateToIdSafely(R.id.eurojackpotInfoFragment) },
				onPlayConsecutiveDrawsValueClicked = { viewModel.onPlaySelectionsClicked() },
				onQuickPlayConsecutiveDrawsValueClicked = { viewModel.onQuickPlaySelectionsChanged(it) },
				onRefreshDrawStatus = { viewModel.refreshDrawStatus() },
				onDismissComplete = { viewModel.deleteSavedBet(it) }
			)
		}
	}

	private fun setupObservers() {
		// Observing with viewLifecycleOwner removes these observers when the view is destroyed and
		// attaches new ones with the next view.
		viewModel.bundleEvent.observe(viewLifecycleOwner) { showDialog(it) }
		viewModel.titleRes.observe(viewLifecycleOwner) { showAlertDialog(it) }
		viewModel.titleMessage.observe(viewLifecycleOwner) { showTextDialog(it.first, it.second) }
	}

	/**
	 * first is the destination id and second is the optional argument bundle, both produced by the
	 * view model.
	 */
	private fun showDialog(bundle: Pair<Int, Bundle?>) = findNavController().navigateToIdSafely(bundle.first, bundle.second)
	private fun navigateToBetsHistory() = findNavController().navigateToIdSafely(R.id.betsHistory, null, null)
	private fun navigateToBetsHistoryFilters() = findNavController().navigateToIdSafely(R.id.betsHistoryFilters, null, null)
	private fun navigateToLoyalty() = findNavController().navigateToIdSafely(R.id.loyalty)
	/**
	 * Passes TopUpOriginUiType.EUROJACKPOT_LOBBY under the topUpOriginUiType key, so the top-up
	 * destination receives this lobby as its origin.
	 */
	private fun navigateToBarcode() = findNavController().navigateToIdSafely(R.id.topUp, bundleOf("topUpOriginUiType" to TopUpOriginUiType.EUROJACKPOT_LOBBY))
	private fun navigateToBarcode(item: OpapGamesBetUiItem) = findNavController().navigateToIdSafely(R.id.betBarcode, bundleOf("requestKey" to "HISTORY_BETS_BET_BARCODE_REQUEST_KEY", "barcode" to (item.barcode ?: ""), "taxAmount" to item.taxAmount.formatAmountWithEuro(), "netAmount" to item.winningAmount.formatAmountWithEuro(), "grossAmount" to item.grossAmount.formatAmountWithEuro(), "dateCreated" to item.date.formatMillis("dd MMM yyyy, HH:mm"), "firstDrawDate" to item.firstParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm"), "firstDrawNumber" to item.firstParticipatingDraw.toString(), "lastDrawDate" to item.lastParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm"), "lastDrawNumber" to item.lastParticipatingDraw.toString()))

	/**
	 * Reads the optional PlaceBetOptions stored under BUNDLE_PLACE_BET_LOYALTY_VOUCHER. On API 33
	 * (TIRAMISU) and later it uses the typed getSerializable overload; earlier versions use the
	 * deprecated untyped call with a safe cast. Either way the result is null when the key is
	 * absent, and on the older path also when the value has another type.
	 */
	private fun placeBetOptionsFrom(bundle: Bundle): PlaceBetOptions? {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
		} else {
			@Suppress("DEPRECATION")
			bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
		}
	}
}
