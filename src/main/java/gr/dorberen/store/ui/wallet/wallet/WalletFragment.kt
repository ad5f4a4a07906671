/*
 * Shows a wallet screen inside a nested dialog, using one RecyclerView whose ConcatAdapter starts
 * with a header and a category list and then holds either a transactions or a vouchers paging
 * list. WalletViewModel drives the screen through LiveData that observeViewModel subscribes to. In
 * response the fragment swaps paging adapters, submits lists, navigates, masks the account number
 * or toggles the offline text. Loading state goes to a BaseWalletViewModel owned by the
 * grandparent fragment. Withdraw and voucher-dismiss results come back through fragment result
 * listeners registered in onCreate.
 */
package gr.dorberen.store.ui.wallet.wallet

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter

import gr.dorberen.store.ui.wallet.BaseWalletDialogFragment
import gr.dorberen.store.ui.wallet.BaseWalletViewModel
import gr.dorberen.store.util.connectivity.ConnectivityStatus

import kotlinx.coroutines.flow.collectLatest

import unnamed.BaseBindingFragment
import unnamed.FragmentWalletBinding
import unnamed.PagingLoadStateAdapter
import unnamed.TransactionsAdapter
import unnamed.VouchersAdapter
import unnamed.WalletCategoriesAdapter
import unnamed.WalletFragmentArgs
import unnamed.WalletHeaderAdapter
import unnamed.launchOnLifecycle
import unnamed.navigateSafely
import unnamed.navigateToDestination
import unnamed.showAlertDialog

class WalletFragment : BaseBindingFragment<FragmentWalletBinding>() {
    private val walletViewModel: WalletViewModel by viewModels()

    /**
     * Read lazily, on the first top-up click, so the fragment must have been opened with arguments
     * carrying topUpOriginUiType.
     */
    private val topUpArgs: WalletFragmentArgs by navArgs()

    override fun createBinding(): FragmentWalletBinding {
        return FragmentWalletBinding.inflate(layoutInflater)
    }

    fun isNavigationEnabled(): Boolean {
        return true
    }

    /**
     * Shared with the enclosing dialog because its owner is the parent's parent.
     * requireParentFragment throws if this fragment is not nested two levels deep, the first time
     * the loading observer touches this property.
     */
    private val baseViewModel: BaseWalletViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )
    companion object

    /**
     * Top-up goes through the fragment so the origin from the navigation arguments can be
     * attached, while withdraw in headerAdapter calls the view model directly.
     */
    private fun handleTopUpClick() {
        walletViewModel.onTopUpRequested(
            topUpArgs.topUpOriginUiType
        )
    }

    // Only the last three characters stay visible.
    private fun maskAccountNumber(accountNumber: String): String {
        // Nine stars are used whatever the input length, so the real length is hidden:
        // "1234567890" becomes "*********890", and "12" becomes "*********12".
        val maskedPart = "*".repeat(9)
        val lastThreeDigits = accountNumber.takeLast(3)
        return "$maskedPart$lastThreeDigits"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated so a result set while another screen
        // was on top is still delivered. A missing key reads as false or 0.0.
        setFragmentResultListener("WITHDRAW_REQUEST_KEY") { _, bundle ->
            walletViewModel.onWithdrawResult(
                bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT"),
                bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
            )
        }
        // Only a true dismiss flag is forwarded. A false or missing flag is ignored.
        setFragmentResultListener("WALLET_VOUCHER_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_VOUCHER_ACTION_DISMISS")) {
                walletViewModel.onVoucherActionDismiss(true)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The adapter is attached first and observers are registered before loadWallet is called,
        // so the view model's first emissions land on a RecyclerView that already has its
        // ConcatAdapter.
        setupRecyclerView()
        observeViewModel()
        walletViewModel.loadWallet()
    }

    private fun onNetworkConnectivityChange(status: ConnectivityStatus) {
        // 0 and 8 are View.VISIBLE and View.GONE, so the text shows only while disconnected.
        binding.connectivityTxt.visibility =
            if (status == ConnectivityStatus.DISCONNECTED) 0 else 8
    }

    private fun refreshTransactions(unit: Unit) {
        // ConcatAdapter.removeAdapter returns false when the adapter is absent, and addAdapter
        // returns false when it is already present. So this swap is harmless when repeated and
        // leaves exactly one paging list after the header and categories.
        concatAdapter.removeAdapter(voucherAdapter)
        concatAdapter.addAdapter(transactionAdapter)
        transactionAdapter.refresh()
    }

    private fun refreshVouchers(unit: Unit) {
        concatAdapter.removeAdapter(transactionAdapter)
        concatAdapter.addAdapter(voucherAdapter)
        voucherAdapter.refresh()
    }

    private fun scrollToPosition(position: Int) {
        binding
            .walletRecycler
            .F1(position)
    }

    private fun observeViewModel() {
        walletViewModel.apply {
            isLoading.observe(
                viewLifecycleOwner
            ) { baseViewModel.updateLoadingUI(it) }
            dialogEvent.observe(
                viewLifecycleOwner
            ) { showDialog(it) }
            alertDialogEvent.observe(
                viewLifecycleOwner
            ) { shortRes ->
                this@WalletFragment.showAlertDialog(
                    shortRes
                )
            }
            refreshTransactionsEvent.observe(
                viewLifecycleOwner
            ) { refreshTransactions(it) }
            refreshVouchersEvent.observe(
                viewLifecycleOwner
            ) { refreshVouchers(it) }
            setupTransactionsEvent.observe(
                viewLifecycleOwner
            ) { setupTransactionsPagingSource(it) }
            setupVouchersEvent.observe(
                viewLifecycleOwner
            ) { setupVouchersPagingSource(it) }
            connectivityStatus.observe(
                viewLifecycleOwner
            ) { onNetworkConnectivityChange(it) }
            scrollPosition.observe(
                viewLifecycleOwner,
                ::scrollToPosition
            )
            accountNumber.observe(
                viewLifecycleOwner
            ) { showAccountNumber(it) }
            headerItems.observe(
                viewLifecycleOwner
            ) { headerAdapter.submitList(it) }
            categoryItems.observe(
                viewLifecycleOwner
            ) { categoryAdapter.submitList(it) }
            navigationEvent.observe(
                viewLifecycleOwner
            ) { findNavController().navigateSafely(it) }
        }
    }

    private fun showAccountNumber(accountNumber: String) {
        binding.accountNumberTxt.setText(
            maskAccountNumber(
                accountNumber
            )
        )
    }

    private fun setupTransactionsPagingSource(unit: Unit) {
        // collectLatest cancels the submitData call for older PagingData when a new one arrives,
        // so only the newest page stream feeds the adapter.
        launchOnLifecycle {
            concatAdapter.removeAdapter(voucherAdapter)
            concatAdapter.addAdapter(transactionAdapter)
            walletViewModel.transactionsFlow.collectLatest {
                transactionAdapter.submitData(
                    it
                )
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding) {
            closeBtn.setOnClickListener { dismissParentDialog(it) }
            walletRecycler.apply {
                // Item change animations are turned off.
                itemAnimator =
                    null
                adapter = concatAdapter
            }

            walletRecycler.setHasFixedSize(true)
        }
    }

    /**
     * Does nothing when there is no grandparent or it is not a BaseWalletDialogFragment.
     */
    private fun dismissParentDialog(view: View) {
        (parentFragment?.parentFragment as? BaseWalletDialogFragment)?.t()
    }

    private fun setupVouchersPagingSource(unit: Unit) {
        launchOnLifecycle {
            concatAdapter.removeAdapter(transactionAdapter)
            concatAdapter.addAdapter(voucherAdapter)
            walletViewModel.vouchersFlow.collectLatest {
                voucherAdapter.submitData(
                    it
                )
            }
        }
    }

    private fun showDialog(pair: Pair<Int, Bundle>) {
        // Navigation uses the parent's controller, passing the pair's destination id and bundle.
        // Without a parent fragment, nothing happens.
        parentFragment?.let {
            it.findNavController()?.navigateToDestination(
                pair.first,
                pair.second
            )
        }
    }

    /**
     * The retry lambda refers to this same lazy property, which is safe because it runs only after
     * initialization has finished.
     */
    private val transactionAdapter: TransactionsAdapter by lazy {
        TransactionsAdapter(walletViewModel::handleTransactionViewQRClick).apply {
            O(PagingLoadStateAdapter { transactionAdapter.retry() })
        }
    }

    private val voucherAdapter: VouchersAdapter by lazy {
        VouchersAdapter(walletViewModel::handleVoucherViewQRClick).apply {
            O(PagingLoadStateAdapter { voucherAdapter.retry() })
        }
    }

    private val headerAdapter: WalletHeaderAdapter by lazy {
        WalletHeaderAdapter(
            ::handleTopUpClick,
            walletViewModel::handleWithdrawClick
        )
    }

    private val categoryAdapter: WalletCategoriesAdapter by lazy {
        WalletCategoriesAdapter(walletViewModel::handleWalletCategoryClick)
    }

    /**
     * Lazily built with only header and categories. The paging adapters are appended later by the
     * refresh and setup handlers, so both lazy adapter properties must exist before those events
     * fire, which they do on first access.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            headerAdapter,
            categoryAdapter
        )
    }
}
