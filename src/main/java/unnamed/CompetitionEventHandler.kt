/*
 * Adapts a bound receiver into a one-argument function that forwards each CompetitionEvent to
 * CompetitionViewModel.onEvent, with the reference's arity, owner, name and JVM signature kept for
 * reflection.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionEvent
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to [CompetitionViewModel.onEvent] bound to a view model instance.
 */
internal class CompetitionEventHandler(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    CompetitionViewModel::class.java,
    "onEvent",
    "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/sport_page/competition/CompetitionEvent;)V",
    0,
), (CompetitionEvent) -> Any? {
    /**
     * The receiver is cast on every call, so a receiver that isn't a CompetitionViewModel fails
     * here, not at construction.
     */
    override fun invoke(event: CompetitionEvent) {
        (receiver as CompetitionViewModel).onEvent(event)
    }
}
