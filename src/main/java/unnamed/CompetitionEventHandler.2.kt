/*
 * Adapts CompetitionViewModel.onEvent into a callback that takes a CompetitionUiEvent. invoke
 * forwards through onEvent, which calls the bound view model, so a UI layer only needs a plain
 * function to report competition events.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class CompetitionEventHandler(receiver: Any?) : FunctionReferenceImpl(1, receiver, CompetitionViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/sport_page/competition/CompetitionUiEvent;)V", 0), Function1<gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionUiEvent, Unit> {
    override fun invoke(p1: gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionUiEvent) {
        onEvent(p1)
    }
    /**
     * Casting the receiver throws ClassCastException unless it is a CompetitionViewModel.
     */
    fun onEvent(p1: gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionUiEvent) {
        (this.receiver as CompetitionViewModel).onEvent(p1)
    }
}
