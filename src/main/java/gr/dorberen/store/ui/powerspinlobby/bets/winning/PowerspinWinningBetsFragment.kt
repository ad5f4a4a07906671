/*
 * Shows the winning-bets screen in Compose inside a view-binding fragment, and passes results sent
 * back by other fragments to the shared view model. Result listeners are registered in onCreate,
 * so each fragment instance registers them once and they survive view recreation. Observers are
 * attached in onViewCreated before initWinningBets runs. The view model's LiveData then drives
 * navigation, alert dialogs and text dialogs.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.winning

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentPowerspinWinningBetsBinding
import unnamed.PowerspinWinningBetsScreen
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.showTextDialog

class PowerspinWinningBetsFragment : BaseBindingFragment<FragmentPowerspinWinningBetsBinding>() {

    /**
     * Scoped to this fragment, so the Compose screen, the result listeners and the observers all
     * share one instance that outlives configuration changes.
     */
    private val viewModel: PowerspinWinningBetsViewModel by viewModels()

    fun shouldShowToolbar(): Boolean {
        return true
    }

    override fun createBinding(): FragmentPowerspinWinningBetsBinding {
        return FragmentPowerspinWinningBetsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpClaimResultHandling()
        setUpWalletLimitResultHandling()
        setUpWithdrawResultHandling()
        setUpBetBarcodeResultHandling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()

        // Runs every time the view is created, including on return from the back stack, so loading
        // happens again then.
        viewModel.initWinningBets()
    }

    private fun setupViews() {
        val composeView = getBinding().composeView
        // Disposes the composition with the view lifecycle rather than the fragment's, because the
        // view can be destroyed while the fragment stays alive.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        composeView.setContent {
            AppTheme {
                PowerspinWinningBetsScreen(viewModel)
            }
        }
    }

    private fun observeViewModel() {
        // Each value is a destination id paired with its arguments bundle, passed to showDialog
        // for navigation.
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::showDialog)
        viewModel.titleResLiveData.observe(viewLifecycleOwner, this::showAlertDialog)
        // The pair's two parts are passed in order to showTextDialog.
        viewModel.withdrawResultLiveData.observe(viewLifecycleOwner) { message ->
            showTextDialog(message.first, message.second)
        }
    }

    private fun setUpClaimResultHandling() {
        setFragmentResultListener(
            "WINNING_BETS_CLAIM_REQUEST_KEY"
        ) { _, bundle ->
            val claimDeposit =
                bundle.getBoolean("BUNDLE_CLAIM_DEPOSIT_RESULT")
            val successClaimText =
                bundle.getString("BUNDLE_SUCCESS_CLAIM_TEXT_RESULT")
            val claimShowBarcode =
                bundle.getBoolean("BUNDLE_CLAIM_BARCODE_RESULT")

            // The flags are independent. If both are true, the deposit is handled before the
            // barcode. A missing key reads as false, and a missing text reads as null.
            if (claimDeposit) {
                viewModel.handleClaimDepositMethod(successClaimText)
            }

            if (claimShowBarcode) {
                viewModel.handleClaimShowBarcodeMethod()
            }
        }
    }

    private fun setUpWalletLimitResultHandling() {
        setFragmentResultListener(
            "WINNING_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY"
        ) { _, bundle ->
            val exceededBarcode =
                bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_BARCODE_RESULT")
            val exceededWithdraw =
                bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_WITHDRAW_RESULT")

            // An exceeded wallet limit reuses the same barcode and withdraw handlers, and both can
            // fire in one result.
            if (exceededBarcode) {
                viewModel.handleClaimShowBarcodeMethod()
            }

            if (exceededWithdraw) {
                viewModel.handleClaimWithdrawMethod()
            }
        }
    }

    private fun setUpWithdrawResultHandling() {
        setFragmentResultListener(
            "WINNING_BETS_WITHDRAW_REQUEST_KEY"
        ) { _, bundle ->
            val withdrawAmount =
                bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
            val withdrawAllBalance =
                bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")

            // A missing amount reads as 0.0. The amount is passed whether or not the all-balance
            // flag is set.
            viewModel.handleWithdrawAmountClick(withdrawAllBalance, withdrawAmount)
        }
    }

    private fun setUpBetBarcodeResultHandling() {
        setFragmentResultListener(
            "WINNING_BETS_BET_BARCODE_REQUEST_KEY"
        ) { _, bundle ->
            val dismissAction =
                bundle.getBoolean("BUNDLE_BET_BARCODE_ACTION_DISMISS")
            // Only an explicit dismissal reloads the local bets. A false or missing flag leaves
            // them unchanged.
            if (dismissAction) {
                viewModel.refreshLocalBets()
            }
        }
    }

    // Navigation goes through the parent fragment's NavController.
    private fun showDialog(resolvable: Pair<Int, Bundle>) {
        (parentFragment?.findNavController())?.navigateToIdSafely(resolvable.first, resolvable.second)
    }
}
