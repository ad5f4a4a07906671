package unnamed

import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterToStoreProfileViewModel

// Passes each collected action on, then notifies the view model
class ProfileActionCollector(
    private val onAction: (String) -> Unit,
    private val model: TipsterToStoreProfileViewModel,
) {
    /**
     * onAction runs first; clearLoyaltyId is reached only after it returns.
     */
    suspend operator fun invoke(action: String) {
        onAction(action)
        model.clearLoyaltyId()
    }
}
