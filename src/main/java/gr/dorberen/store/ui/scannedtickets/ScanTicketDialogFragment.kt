/*
 * Shows a bottom-sheet dialog that hosts its own nested navigation graph, started with the
 * dialog's navigation arguments, under a Compose loading overlay. onViewCreated calls setupViews,
 * which installs the overlay and then sets the nested graph, either at once or after the host
 * view's first layout pass. The nested controller is looked up lazily from the binding, so the
 * lookup only happens once the view exists.
 */
package gr.dorberen.store.ui.scannedtickets

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BindingBottomSheetDialogFragment
import unnamed.LoadingOverlay
import unnamed.R
import unnamed.ScanTicketDialogBinding
import unnamed.ScanTicketDialogFragmentArgs

class ScanTicketDialogFragment : BindingBottomSheetDialogFragment<ScanTicketDialogBinding>() {
    private val navArgs : ScanTicketDialogFragmentArgs by navArgs()
    /**
     * Resolved on first use. Both users, navigateToScanResult and the cancel callback, run only
     * after the binding's view has been created.
     */
    private val getNavController by lazy { createNavController() }

    private fun createNavController(): NavController {
        val hostFragment = getBinding().navHostFragment
        return Navigation.findNavController(hostFragment)
    }

    /**
     * A lambda rather than a value, so each navController() call reads the lazy property at call
     * time instead of during construction.
     */
    private val navController = { getNavController }

    fun getDimAmount(): Float? = 1.0f

    /**
     * Back presses and outside touches never dismiss the dialog; leaving goes through the
     * overlay's onCancelSearch.
     */
    override fun isCancelable() = false

    override fun createBinding(): ScanTicketDialogBinding = ScanTicketDialogBinding.inflate(
        layoutInflater
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun navigateToScanResult() {
        // Forces scan_ticket_start_destination as the start, whatever start the inflated graph
        // declares.
        val deepLinkGraph = navController().navInflater.inflate(R.navigation.scan_ticket_graph).apply {
            setStartDestination(R.id.scan_ticket_start_destination)
        }

        // The dialog's own arguments become the start destination's arguments. Setting a graph
        // again would replace the nested back stack.
        navController().setGraph(
            deepLinkGraph,
            navArgs.toBundle(),
        )
    }

    private fun setupViews() {
        with(getBinding()) {
            composeView.apply {
                // Ties the composition to the fragment's view lifecycle, so it is disposed with
                // the view rather than with the fragment.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                        viewLifecycleOwner
                    )
                )
                // onCancelSearch pops the nested stack first; once that stack is at its start, the
                // outer controller closes this dialog.
                setContent {
                    LoadingOverlay(
                        onCancelSearch = {
                            if (!navController().navigateUp()) findNavController().navigateUp()
                        }
                    )
                }
            }
        }

        // The nested graph can only be set once the host view has been laid out
        val hostFragment = getBinding().navHostFragment
        // Already laid out with no pending layout, so the graph can be set synchronously.
        if (hostFragment.isLaidOut && !hostFragment.isLayoutRequested) {
            navigateToScanResult()
        } else {
            hostFragment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed before navigating so the graph is set only once. Later layout
                    // changes would otherwise reset the graph and drop the nested stack.
                    view.removeOnLayoutChangeListener(this)
                    navigateToScanResult()
                }
            })
        }
    }
}
