/*
 * Pushes a new inbox count into the view model's live data.
 */
package gr.dorberen.store.ui.lobby

internal class InboxCountCollector(
    private val model: LobbyViewModel
) {
    suspend fun updateInboxCount(newCount: Int) {
        model.inboxCountLiveData.setValue(newCount)
    }
}
