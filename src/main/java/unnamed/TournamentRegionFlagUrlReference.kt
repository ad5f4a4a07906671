package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialogViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TournamentRegionFlagUrlReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, TournamentsEventsDialogViewModel::class.java, "resolveClassName", "resolveClassName(Ljava/lang/String;)Ljava/lang/String;", 0), Function1<String, Any?> {
    /**
     * Returns resolveClassName's result (the region's flag URL) unchanged; a receiver of another type throws on the cast.
     */
    override fun invoke(classId: String): String = (this.receiver as TournamentsEventsDialogViewModel).resolveClassName(classId)
}
