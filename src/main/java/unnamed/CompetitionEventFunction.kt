/*
 * Wraps CompetitionViewModel.onEvent as a CompetitionUiEvent-to-Unit function bound to one
 * receiver; invoke delegates to dispatchEvent, which passes the event through unchanged.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionUiEvent
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel

internal class CompetitionEventFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, CompetitionViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/sport_page/competition/CompetitionUiEvent;)V", 0),
    (CompetitionUiEvent) -> Unit {
    /**
     * The cast is repeated per call and throws ClassCastException when the receiver is not a
     * CompetitionViewModel.
     */
    fun dispatchEvent(event: CompetitionUiEvent) {
        (receiver as CompetitionViewModel).onEvent(event)
    }

    override fun invoke(event: CompetitionUiEvent) = dispatchEvent(event)
}
