package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The sportsbook's tipster hot bets (TipsterHotBetsViewModel): the cards, the outcome ids they come from, and the load. */
data class SnapshotState(
    val loadingState: LoadingState = LoadingState.Idle,
    val hotBets: ImmutableList<TipsterHotBetUiModel> = persistentListOf(),
    val outcomeIds: ImmutableList<String> = persistentListOf(),
)

/** The sportsbook view models' base under the name the hot bets' view model gives it. */
typealias UtilsBase = RewardsBase

/** A hot bet's start day (today, tomorrow...) as its event's. */
typealias DayOffset = UpcomingDay

/** A hot bet's outcome as its event's market shows it. */
typealias ItemOption = OutcomeUiModel
