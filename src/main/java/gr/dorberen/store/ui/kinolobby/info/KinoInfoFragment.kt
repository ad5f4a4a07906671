/*
 * Shows kino info in a Compose bottom sheet. The sheet has a title and a close action, and its
 * body is KinoInfoContent backed by this fragment's own KinoInfoViewModel. loadItems is called
 * each time the view is created.
 */
package gr.dorberen.store.ui.kinolobby.info

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.KinoInfoContent
import unnamed.ResourceIds

class KinoInfoFragment : ComposeBottomSheetFragment() {
    /**
     * The owner is the fragment itself, so the store and extras are this fragment's own. The view
     * model lives only as long as this fragment and is not shared.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel: KinoInfoViewModel by createViewModelLazy(
        KinoInfoViewModel::class,
        storeProducer = { owner.viewModelStore },
        extrasProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    private fun onCloseClick() {
        dismissDialog()
    }

    private fun setupViews() {
        // When getComposeViewOrNull() returns null nothing is shown, although loadItems still runs.
        getComposeViewOrNull()?.setContent {
            DialogBasicUI {
                DialogBasicContent(
                    titleRes = ResourceIds.kinoInfoTitle,
                    onClick = ::onCloseClick,
                    composableContent = { KinoInfoContent(viewModel) }
                )
            }
        }
    }

    override fun usesDefaultBehavior() = false
    override fun getHeightRatio() = 1f

    /**
     * setupViews runs before loadItems, so the Compose content and its view model are in place
     * before the item list is published.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        viewModel.loadItems()
    }
}
