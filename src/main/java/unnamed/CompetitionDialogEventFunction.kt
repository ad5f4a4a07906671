package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreenUiEvent
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreenViewModel

/**
 * Forwards each CompetitionDialogScreenUiEvent to the view model's onEvent unchanged; the receiver
 * cast happens per call and throws if the receiver has another type.
 */
internal class CompetitionDialogEventFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, CompetitionDialogScreenViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/sport_page/competition_dialog/CompetitionDialogScreenUiEvent;)V", 0),
    (CompetitionDialogScreenUiEvent) -> Unit {
    fun dispatchEvent(event: CompetitionDialogScreenUiEvent) {
        (receiver as CompetitionDialogScreenViewModel).onEvent(event)
    }

    override fun invoke(event: CompetitionDialogScreenUiEvent) = dispatchEvent(event)
}
