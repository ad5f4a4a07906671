/*
 * Holds the display state of one sporting event for Compose, keeping changing fields in
 * MutableState so that readers recompose when they change. startTimer launches a coroutine on the
 * given timer context. It seeds a seconds counter from the clock offset and publishes each new
 * value to timerOffset on the main context, and stopTimer cancels it. The loop runs only while
 * active is true, so clearing active also ends it after the current delay. A second startTimer
 * call cancels the earlier job before launching a new one.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class EventUiModel(
    val id: String,
    val name: String,
    val favorite: MutableState<Boolean>,
    val sportId: String,
    val tournamentId: String,
    val competitionDrilldownTagId: String,
    val sportDrilldownTagId: String,
    val regionDrilldownTagId: String,
    val categoryId: String,
    val live: Boolean,
    val blurb: String,
    val suspended: MutableState<Boolean>,
    val started: MutableState<Boolean>,
    val resulted: MutableState<Boolean>,
    val active: MutableState<Boolean>,
    val displayed: MutableState<Boolean>,
    val sportName: String,
    val markets: MutableState<ListSlice<MarketUiModel>>,
    val presentedMarket: MutableState<MarketUiModel?>,
    val tournamentNameWithRegion: String,
    val region: String,
    val serverStartTime: String,
    val tournamentName: String,
    val homeTeam: TeamUiModel?,
    val awayTeam: TeamUiModel?,
    val hasLiveStreaming: Boolean,
    val hasPerformLiveStreaming: Boolean,
    val hasImgLiveStreaming: Boolean,
    val timerOffset: MutableState<Int> = mutableIntStateOf(0),
    val clock: ClockUiModel?,
    val commentaryData: CommentaryUiModel,
    val meetingData: TrackerModel,
    val externalId: String,
    val performStreamId: String,
    val startTime: String,
    val sportDisplayOrder: Int,
    val tournamentDisplayOrder: Int,
    val startTimeStamp: Long?,
    val startTimeIndication: UpcomingDay,
    val showTournamentName: MutableState<Boolean> = mutableStateOf(false),
    val sortCode: String,
    val retailCode: String,
    val hasBoostedMarket: Boolean,
    val liveRcpBettingAvailable: Boolean,
    val collections: MutableState<ListSlice<EventCollection>>,
    val marketCount: Int,
    val displayOrder: Int,
    val neutralVenue: Boolean,
    var bannerImage: String,
    val bannerLink: String,
    val meetingId: String,
    val meetingNumber: Int,
    val runners: List<Runner2>?,
    val listTrackerState: ViewMode,
    val maxSets: Int = 0
) {

    /** Whether the event's card shows its extra markets; the coupon builders fold it. */
    val expanded: MutableState<Boolean> = mutableStateOf(false)

    private var timerJob: Job? = null
    // Written only by the timer coroutine; timerOffset is the copy the UI reads, updated on the
    // main context.
    private var elapsedSeconds = 0
    // True for a pre-match event with any market passing isMatchAccaEligible, or for a live event
    // with liveRcpBettingAvailable; && binds before ||. As a member extension, it also needs an
    // EventUiModel in scope as the dispatch receiver.
    fun EventUiModel.hasOpenMarket(): Boolean =
        !live && markets.value.any { it.isMatchAccaEligible() } || (live && liveRcpBettingAvailable)

    // Ticks once per second while active, counting down or up depending on the clock state.
    fun startTimer(timerContext: CoroutineContext, mainContext: CoroutineContext) {
        timerJob?.cancel()
        timerJob = CoroutineScope(timerContext).launch {
            // Example: offset 90 while running shows 90, then 91 a second later. With no clock the
            // count starts at 0 and never moves, since the state is then null.
            elapsedSeconds = clock?.offset ?: 0
            withContext(mainContext) {
                timerOffset.value = elapsedSeconds
            }
            while (active.value) {
                if (
                    (clock?.state == EventStatus.countDown) || (clock?.state == EventStatus.running)
                ) {
                    if (clock?.state == EventStatus.countDown){
                        // A countdown stops at zero instead of going negative; an offset of 3
                        // shows 2, 1, 0, 0.
                        if (elapsedSeconds > 0) elapsedSeconds -= 1 }
                    else {
                        elapsedSeconds++
                    }
                    withContext(mainContext) {
                        timerOffset.value = elapsedSeconds
                    }
                }
                // The delay runs even when the clock is paused, so the loop keeps checking the
                // clock state each second without changing the count.
                delay(1000)
            }
        }
    }

    fun stopTimer() {
        // When no timer was started, this only clears the field.
        timerJob?.cancel()
        timerJob = null
    }
    // True if either side is null; a single missing team is enough.
    fun hasMissingTeam(): Boolean = homeTeam == null || awayTeam == null
}
