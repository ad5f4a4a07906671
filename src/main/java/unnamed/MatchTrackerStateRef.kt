/*
 * Binds RetailMyBetsViewModel.getMatchTrackerState to a receiver as a
 * String-to-TrackerAndStatsState function, so callers can query state without the view model type.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel

internal class MatchTrackerStateRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, RetailMyBetsViewModel::class.java, "getMatchTrackerState", "getMatchTrackerState(Ljava/lang/String;)Lgr/dorberen/ui/presentation/main_activity/screens/live_track_webview/TrackerAndStatsState;", 0),
    (String) -> TrackerAndStatsState {
    /**
     * The receiver is cast on every call, so a wrong receiver type fails here.
     */
    override fun invoke(matchId: String): TrackerAndStatsState =
        (receiver as RetailMyBetsViewModel).getMatchTrackerState(matchId)
}
