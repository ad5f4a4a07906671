package unnamed

import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterToStoreProfileViewModel

// Runs the refresh callback for each collected event, then notifies the view model
class ProfileRefreshCollector(
    private val onRefresh: () -> Unit,
    private val model: TipsterToStoreProfileViewModel,
) {
    /**
     * The Unit value is ignored; clearSelectedSlip follows each onRefresh call.
     */
    suspend operator fun invoke(refresh: Unit) {
        onRefresh()
        model.clearSelectedSlip()
    }
}
