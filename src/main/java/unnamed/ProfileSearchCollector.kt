package unnamed

import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterToStoreProfileViewModel

// Passes each collected query on, then notifies the view model
class ProfileSearchCollector(
    private val onSearch: (String, Boolean) -> Unit,
    private val model: TipsterToStoreProfileViewModel,
) {
    /**
     * onSearch runs before clearNavigationTarget and always gets true as its flag.
     */
    suspend operator fun invoke(query: String) {
        onSearch(query, true)
        model.clearNavigationTarget()
    }
}
