/*
 * Shows a list of winning bets and turns user actions into view-model calls, while the view model
 * drives the screen back through four observed streams. Adapter clicks start claim or barcode
 * flows. Dialogs report the user's choices back as fragment results under four request keys, and
 * onCreate routes each one to a view-model handler. Result listeners are registered in onCreate,
 * and the observers and initial load start in onViewCreated.
 */
package gr.dorberen.store.ui.bets.winning

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import unnamed.WinningBetItem
import unnamed.BaseFragment
import unnamed.WinningBetsAdapter
import unnamed.WinningBetsBinding
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog
import unnamed.showTextDialog

class WinningBetsFragment : BaseFragment<WinningBetsBinding>() {

    private val viewModel: WinningBetsViewModel by viewModels()

    /**
     * Built on first access in setupRecyclerView, then kept for the fragment's lifetime, so the
     * same instance receives every list update.
     */
    private val winningBetsAdapter by lazy {
        WinningBetsAdapter(
            onClaimBetClick = { item -> onClaimBetClicked(item) },
            onViewBarcodeClick = { item -> viewModel.handleBetSelected(item) }
        )
    }

    fun isChildFragment(): Boolean = true

    override fun createBinding() = WinningBetsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flags are checked separately, so a result with both set runs the deposit handler and
        // then the barcode handler. A missing flag reads as false and a missing text as null.
        setFragmentResultListener("WINNING_BETS_CLAIM_REQUEST_KEY") { _, bundle ->
            val isClaimDeposit = bundle.getBoolean("BUNDLE_CLAIM_DEPOSIT_RESULT")
            val successTextClaimDeposit = bundle.getString("BUNDLE_SUCCESS_CLAIM_TEXT_RESULT")
            val isClaimShowBarcode = bundle.getBoolean("BUNDLE_CLAIM_BARCODE_RESULT")

            if (isClaimDeposit) {
                viewModel.handleClaimDepositMethod(successTextClaimDeposit)
            }

            if (isClaimShowBarcode) {
                viewModel.handleClaimShowBarcodeMethod()
            }
        }

        // Same pattern as above: when both flags are true, the barcode handler runs before the
        // withdraw handler.
        setFragmentResultListener("WINNING_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY") { _, bundle ->
            val isClaimLimitExceededBarcode =
                bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_BARCODE_RESULT")
            val isProviderWithdrawSelected =
                bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_WITHDRAW_RESULT")


            if (isClaimLimitExceededBarcode) {
                viewModel.handleClaimShowBarcodeMethod()
            }

            if (isProviderWithdrawSelected) {
                viewModel.handleClaimWithdrawMethod()
            }
        }

        // A missing amount reads as 0.0. Both values go to the view model unchanged.
        setFragmentResultListener("WINNING_BETS_WITHDRAW_REQUEST_KEY") { _, bundle ->
            val amount = bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
            val isAllBalance = bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")
            viewModel.handleWithdrawAmountClick(isAllBalance, amount)
        }

        // Only a true dismiss flag reaches the view model. Any other result under this key is
        // ignored.
        setFragmentResultListener("WINNING_BETS_BET_BARCODE_REQUEST_KEY") { _, bundle ->
            val shouldDismiss = bundle.getBoolean("BUNDLE_BET_BARCODE_ACTION_DISMISS")
            if(shouldDismiss) {
                viewModel.handleBetBarcodeDismissed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupObservers()
        // Runs on every view creation, after the observers are attached.
        viewModel.initWinningBets()
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // With no item animator, submitList changes appear without add, remove or change
            // animations.
            itemAnimator = null
            adapter = winningBetsAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupObservers() {
        // Each bundle event pairs a navigation id with its arguments. Each string event supplies
        // the two arguments for showTextDialog.
        viewModel.bundleEvents.observe(viewLifecycleOwner) { showDialog(it) }
        viewModel.intEvents.observe(viewLifecycleOwner) { showAlertDialog(it) }
        viewModel.stringEvents.observe(viewLifecycleOwner) { showTextDialog(it.first, it.second) }
        viewModel.listEvents.observe(viewLifecycleOwner) { winningBetsAdapter.submitList(it) }
    }

    private fun onClaimBetClicked(item: WinningBetItem) {
        // The key passed here matches the listener registered in onCreate.
        viewModel.handleClaimBetClick(
            result = "WINNING_BETS_CLAIM_REQUEST_KEY",
            item = item
        )
    }

    // Navigation goes through the parent fragment's nav controller.
    private fun showDialog(pair: Pair<Int, Bundle>) {
        // If this fragment has no parent, the event is dropped.
        parentFragment?.apply {
            val parent = findNavController()
            parent.navigateToIdSafely(pair.first, pair.second)
        }
    }

}
