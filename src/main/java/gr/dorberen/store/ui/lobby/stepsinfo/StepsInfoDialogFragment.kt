/*
 * Shows a bottom sheet dialog whose Compose content renders StepsInfo with two view models: a
 * steps-info model scoped to this fragment and a dashboard model shared through the activity. Once
 * the view exists, it sets the content and then registers LiveData observers. Store data from the
 * dashboard model is fed into the steps model. The steps model's page events close the dialog and
 * navigate, and its settings events open a settings screen.
 */
package gr.dorberen.store.ui.lobby.stepsinfo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.StepsInfo
import unnamed.navigateToIdSafely
import unnamed.openSettingsScreen

class StepsInfoDialogFragment : ComposeBottomSheetFragment() {
    /**
     * Lazily yields this fragment, so the steps model's store, factory and extras all come from
     * the fragment itself.
     */
    private val ownerHolder = lazy(mode = LazyThreadSafetyMode.NONE) { this }

    /**
     * Uses the activity's ViewModelStore, so this is the same DashboardGeneralViewModel instance
     * that other fragments of the activity get.
     */
    private val dashboardViewModelHolder = createViewModelLazy(
        viewModelClass = DashboardGeneralViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
    )

    private val stepsInfoViewModelHolder = createViewModelLazy(
        viewModelClass = StepsInfoViewModel::class,
        storeProducer = { ownerHolder.value.viewModelStore },
        factoryProducer = {
            (ownerHolder.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
        extrasProducer = {
            (ownerHolder.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
    )

    private val dashboardViewModel by dashboardViewModelHolder
    private val stepsInfoViewModel by stepsInfoViewModelHolder

    private fun navigateSettingsUI(settingAction: String) {
        activity?.let { openSettingsScreen(it, settingAction) }
    }

    /**
     * The triple holds the destination id, the arguments and the nav options, in that order. The
     * dialog is dismissed first, and navigation happens only when a parent fragment exists to
     * supply the nav controller.
     */
    private fun navigateUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        dismissDialog()
        parentFragment?.let { parent ->
            NavHostFragment.findNavController(
                parent
            ).navigateToIdSafely(destinationResId = navigationTriple.first, args = navigationTriple.second, navOptions = navigationTriple.third)
        }
    }

    private fun onCloseClick() {
        dismissDialog()
    }

    private fun observeViewModels() {
        stepsInfoViewModel.apply {
            // Observers are tied to viewLifecycleOwner, so they stop when the dialog's view is
            // destroyed.
            pages.observe(viewLifecycleOwner, ::navigateUI)
            settingsAction.observe(viewLifecycleOwner, ::navigateSettingsUI)
        }

        // Each store emission is forwarded to the steps model's updateStoreData.
        dashboardViewModel.getStore().observe(viewLifecycleOwner, stepsInfoViewModel::updateStoreData)
    }

    private fun setupViews() {
        // If composeView is null, no content is set.
        composeView?.apply {
            setContent {
                DialogBasicUI {
                    DialogBasicContent(onClick = ::onCloseClick) {
                        StepsInfo(
                            stepsInfoViewModel = stepsInfoViewModel,
                            dashboardGeneralViewModel = dashboardViewModel
                        )
                    }
                }
            }
        }
    }

    fun showsDimBackground(): Boolean = false

    fun dimAmount(): Float? = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModels()

        // Refresh data once
        stepsInfoViewModel.subscribeStatusFlows()
    }
}
