/*
 * Holds one bet leg for display: fixed id, banker flag, odds, outcomes and combination reference,
 * plus three MutableState holders whose changes Compose readers observe.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.collections.immutable.ImmutableList

data class MyBetsLegUiModel(
    val documentId: Int,
    val isBanker: Boolean,
    val decimal: String?,
    val outcomes: ImmutableList<MyBetsOutcomeUiModel>,
    val combinationRef: String?,
    val betLockState: MutableState<BetLegOdds>,
    val trackerState: MutableState<TrackerState>,
    val liveStreamingUiModel: MutableState<LiveStreamingUiModel>
)
