package unnamed

/** The leaderboard's FAQs: not mapped yet, none, or the questions with their answers in order. */
sealed class LeaderboardFaqsState {
    object Idle : LeaderboardFaqsState()
    object Empty : LeaderboardFaqsState()
    data class Loaded(val items: List<LeaderboardFaqUiItem>) : LeaderboardFaqsState()
}

data class LeaderboardFaqUiItem(val question: String, val answer: String)

class LeaderboardFAQsUiMapper {
    fun map(faqs: List<LeaderboardFaqItem>): LeaderboardFaqsState =
        if (faqs.isEmpty()) LeaderboardFaqsState.Empty
        else LeaderboardFaqsState.Loaded(faqs.sortedBy { it.position ?: Int.MAX_VALUE }.map { LeaderboardFaqUiItem(it.question.orEmpty(), it.answer.orEmpty()) })
}
