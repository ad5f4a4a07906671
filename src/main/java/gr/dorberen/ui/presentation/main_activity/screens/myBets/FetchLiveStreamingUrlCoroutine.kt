package gr.dorberen.ui.presentation.main_activity.screens.myBets

import unnamed.BetLeg
import unnamed.Event
import unnamed.LiveStreamingUrlFetcher
import unnamed.LoadingState

/**
 * Marks the leg's live streaming state as loading, fetches it and stores the result
 * on the matching leg of the open bets.
 */
internal suspend fun MyBetsViewModel.fetchLiveStreamingUrl(
    leg: BetLeg,
    event: Event,
    betId: String
) {
    // The leg shows as loading for the whole fetch.
    leg.liveStreamingUiModel.value = leg.liveStreamingUiModel.value.copy(
        loading = LoadingState.Loading
    )

    val liveStreamingUiModel = LiveStreamingUrlFetcher.fetch(
        streamingRepository,
        leg.liveStreamingUiModel.value,
        event
    )
    // The leg is looked up again after the fetch. If no leg matches betId and legId, the result is
    // dropped.
    val betLeg =
        findBetLegFromModel(
            uiOpenBets,
            betId,
            leg.legId
        )
    if (betLeg != null) {
        betLeg.liveStreamingUiModel.value = liveStreamingUiModel
    }
}
