/*
 * Turns TournamentsEventsDialogViewModel.onEvent into a callback on DialogEvent, so the tournament
 * events dialog can report user actions through a plain function. invoke passes each event to
 * onEvent, which forwards it to the bound view model.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.DialogEvent
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialogViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class TournamentsEventsDialogEventHandler(receiver: Any?) : FunctionReferenceImpl(1, receiver, TournamentsEventsDialogViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/live/composables/tournament_events_dialog/DialogEvent;)V", 0), Function1<DialogEvent, Any?> {
    override fun invoke(event: DialogEvent) {
        onEvent(event)
    }
    /**
     * The receiver is cast on every call, so any receiver other than a
     * TournamentsEventsDialogViewModel throws ClassCastException.
     */
    fun onEvent(event: DialogEvent) {
        (this.receiver as TournamentsEventsDialogViewModel).onEvent(event)
    }
}
