/*
 * Hosts the wallet screen in a Compose view and connects it to two view models. Its own
 * WalletViewModel drives the content, while a BaseWalletViewModel owned by the grandparent dialog
 * receives loading updates. Results from other screens arrive through fragment result listeners
 * registered in onCreate and become view model calls. Navigation helpers route to this fragment's
 * nav controller, to the parent's nav controller, or to a bottom sheet in the child fragment
 * manager.
 */
package gr.dorberen.store.ui.wallet.wallet.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.wallet.BaseWalletDialogFragment
import gr.dorberen.store.ui.wallet.BaseWalletViewModel
import gr.dorberen.store.ui.wallet.wallet.viewmodel.WalletViewModel
import unnamed.BaseBindingFragment
import unnamed.FragmentWalletBinding
import unnamed.QRCodeBottomSheetFragment
import unnamed.R
import unnamed.StoreTheme

class WalletFragment : BaseBindingFragment<FragmentWalletBinding>() {

    internal val viewModel: WalletViewModel by viewModels()

    // Shared with the wallet dialog two levels up in the fragment hierarchy
    private val baseViewModel: BaseWalletViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    fun isFullHeight(): Boolean = true

    override fun createBinding(): FragmentWalletBinding = FragmentWalletBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For withdraw results, a missing amount reads as 0.0 and a missing flag as false,
        // following Bundle defaults.
        setFragmentResultListener("WITHDRAW_REQUEST_KEY") { _, bundle ->
            val amount = bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
            val allBalance = bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")
            viewModel.handleWithdrawAmountClick(allBalance, amount)
        }
        setFragmentResultListener(
            "WALLET_VOUCHER_REQUEST_KEY"
        ) { _, bundle ->
            val dismiss = bundle.getBoolean("BUNDLE_VOUCHER_ACTION_DISMISS")
            // Only a dismiss from the voucher screen asks the list to scroll.
            if (dismiss) viewModel.requestScroll(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeLoading()
        viewModel.initWallet()
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // Ties the composition to the view lifecycle, so it is disposed with the view and not
            // with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent { StoreTheme { WalletContent(this@WalletFragment) } }
        }
    }

    private fun observeLoading() {
        // Loading is reported to the dialog-level model, and only while the view lifecycle is
        // active.
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(baseViewModel))
    }

    /**
     * The safe cast makes this do nothing when the grandparent is not a wallet dialog.
     */
    internal fun closeParentDialog() {
        (parentFragment?.parentFragment as? BaseWalletDialogFragment)?.dismiss()
    }

    internal fun navigateToMicrosite(miniProfileUrl: String) {
        findNavController().navigate(
            R.id.micrositeDestination,
            bundleOf("text" to miniProfileUrl),
        )
    }

    internal fun navigateToQrCode(qrCode: String) {
        QRCodeBottomSheetFragment.newInstance(qrCode).show(childFragmentManager, "QRCodeDialog")
    }

    // Navigation is handled by the parent fragment's nav controller
    internal fun singleNavigate(actionId: Int, bundle: Bundle?) {
        // Does nothing when there is no parent fragment.
        parentFragment?.findNavController()?.navigate(actionId, bundle)
    }
}
