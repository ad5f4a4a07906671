/*
 * Shows a bottom sheet dialog whose Compose content is built from the fragment-scoped view model's
 * uiState, with callbacks that dismiss the dialog or navigate to the stores destination. The
 * dashboard view model lives in the activity's store and is shared, while the other lives in this
 * fragment's store. In onViewCreated the content is set, store updates are forwarded to
 * sendBeacon, and then the configuration load starts.
 */
package gr.dorberen.store.ui.freegame.outofstore.fragment

import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.freegame.outofstore.viewmodel.FreeGameOutOfStoreViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameOutOfStoreDialog
import unnamed.R

class FreeGameOutOfStoreDialogFragment : ComposeBottomSheetFragment() {
    // Shared with the hosting activity
    private val dashboardViewModel: DashboardGeneralViewModel by createViewModelLazy(
        DashboardGeneralViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory },
    )

    // Scoped to this fragment
    private val viewModel: FreeGameOutOfStoreViewModel by run {
        val ownerProducer = { this }
        // Owner resolution is deferred, so the view model is created on the first read of
        // viewModel, which happens in observeStoreStatus.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            FreeGameOutOfStoreViewModel::class,
            { owner.value.viewModelStore },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
        )
    }

    fun isFullScreen(): Boolean = false
    fun getDimAmount(): Float = 0.4f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeStoreStatus()
        viewModel.loadConfiguration()
    }

    private fun setupViews() {
        // If composeView is null, no content is set and the sheet stays empty.
        composeView?.apply {
            setContent {
                AppTheme {
                    // The state is read through uiState.value inside the composition.
                    FreeGameOutOfStoreDialog(
                        viewModel.uiState.value,
                        { dismissDialog() },
                        { navigateToStore() },
                    )
                }
            }
        }
    }

    private fun observeStoreStatus() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // sendBeacon never runs for a dead view.
        dashboardViewModel.getStore().observe(viewLifecycleOwner, viewModel::sendBeacon)
    }

    private fun navigateToStore() {
        findNavController().navigate(R.id.storesFragment)
    }

}
