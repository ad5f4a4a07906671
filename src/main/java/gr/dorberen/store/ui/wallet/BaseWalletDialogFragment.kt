/*
 * Hosts wallet screens in a bottom sheet through a nested navigation host, with a Compose loading
 * overlay on top. On view creation it sets up the overlay, sets the navigation graph with the
 * fragment's arguments once the nav host view has been laid out, and then observes the view
 * model's loading flag to show or hide the loading group. Cancelling from the overlay either pops
 * one screen or closes the sheet, and each dismissal posts a fragment result.
 */
package gr.dorberen.store.ui.wallet

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import unnamed.BindingBottomSheetDialogFragment
import unnamed.FragmentWalletBinding
import unnamed.LoadingOverlay
import unnamed.R
import unnamed.hostedNavController

/**
 * Host dialog for the wallet flow.
 * It inflates one base wallet layout and hosts wallet screens in a nested navigation host.
 */
class BaseWalletDialogFragment : BindingBottomSheetDialogFragment<FragmentWalletBinding>() {
    /**
     * Resolved on first use from the binding's nav host view, so it must not be read before the
     * binding exists.
     */
    private val navController: NavController by lazy { createNavController() }
    private val viewModel: BaseWalletViewModel by viewModels()


    override fun useDefaultBehavior(): Boolean = false

    override fun getFixedHeightRatio(): Float? {
        return 1.0f
    }

    override fun createBinding(): FragmentWalletBinding =
        FragmentWalletBinding.inflate(layoutInflater)

    override fun onDismiss(dialog: DialogInterface) {
        // Sent with an empty bundle before the superclass handles the dismissal, so a listener on
        // this key learns of every close.
        setFragmentResult("ON_BASE_WALLET_DIALOG_DISMISSED", bundleOf())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoadingOverlay()

        val navHostFragment = getBinding().navHostFragment
        // If layout is already done with nothing pending, the graph is set at once; otherwise it
        // waits for the next layout pass.
        if (navHostFragment.isLaidOut && !navHostFragment.isLayoutRequested) {
            initNavGraph()
        } else {
            navHostFragment.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes the graph set only once, even though
                        // later layout changes would call back again.
                        v.removeOnLayoutChangeListener(this)
                        initNavGraph()
                    }
                }
            )
        }

        observeLoading()
    }

    private fun initNavGraph() {
        // Sets the graph once the nav host view has been laid out.
        navController.setGraph(R.navigation.base_wallet_graph, arguments)
    }

    private fun createNavController(): NavController {
        val navHostFragment = getBinding().navHostFragment
        return navHostFragment.hostedNavController()
    }

    private fun setupLoadingOverlay() {
        // The composition is disposed when the view lifecycle is destroyed, not when the view
        // detaches.
        getBinding().composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        getBinding().composeView.setContent {
            LoadingOverlay(
                onCancelSearch = {
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.popOnCancelDestination) {
                        navController.popBackStack()
                    } else {
                        this@BaseWalletDialogFragment.dismissSheet()
                    }
                },
            )
        }
    }

    private fun handleLoadingUI(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden group takes no layout space.
        getBinding().loadingGroup.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun observeLoading() {
        // Observing with the view lifecycle stops updates once the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoadingUI)
    }

    companion object
}
