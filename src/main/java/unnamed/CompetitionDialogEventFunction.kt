package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.DialogEvent
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreenViewModel

/**
 * Forwards each DialogEvent to the view model's onEvent unchanged; the receiver
 * cast happens per call and throws if the receiver has another type.
 */
internal class CompetitionDialogEventFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, CompetitionDialogScreenViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/sport_page/competition_dialog/DialogEvent;)V", 0),
    (DialogEvent) -> Any? {
    fun dispatchEvent(event: DialogEvent) {
        (receiver as CompetitionDialogScreenViewModel).onEvent(event)
    }

    override fun invoke(event: DialogEvent) = dispatchEvent(event)
}
