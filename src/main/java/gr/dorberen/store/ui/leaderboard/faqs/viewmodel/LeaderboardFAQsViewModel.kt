/*
 * Fills the leaderboard FAQs screen state. init logs the screen, keeps only the broadcast's FAQ
 * items for the current game, and maps them into the state. The state starts as Idle. faqsState is
 * the same mutable object, so callers can also write to it.
 */
package gr.dorberen.store.ui.leaderboard.faqs.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardFAQsUiMapper
import unnamed.LeaderboardFaqsState
import unnamed.LogScreenClassUseCase

class LeaderboardFAQsViewModel(
    private val leaderboardBroadcast: unnamed.LeaderboardBroadcast,
    private val leaderboardFAQsUiMapper: unnamed.LeaderboardFAQsUiMapper,
    private val logScreenClassUseCase: unnamed.LogScreenClassUseCase,
) : BaseViewModel() {

    companion object

    private val state: MutableState<unnamed.LeaderboardFaqsState?> = mutableStateOf(LeaderboardFaqsState.Idle)
    val faqsState: MutableState<unnamed.LeaderboardFaqsState?> = state

    fun init() {
        launch {
            logScreenClassUseCase("LeaderboardFaqsScreen")
            // If gameInfo or its game is null, only items whose game is also null pass the filter.
            val game = leaderboardBroadcast.data.value.gameInfo?.game
            // Only the FAQ items that belong to the current game
            val faqs = leaderboardBroadcast.data.value.faqItems?.filter { it.game == game } ?: emptyList()
            // Missing FAQ items become an empty list, so the mapper always receives a list.
            state.value = leaderboardFAQsUiMapper.map(faqs)
        }
    }
}
