package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.allsports.AllSportsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to AllSportsViewModel.onEvent; the receiver must be that view model or the cast
 * throws.
 */
class AllSportsEventHandler(receiver: Any?) : FunctionReferenceImpl(1, receiver, AllSportsViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/allsports/AllSportsUiEvent;)V", 0), Function1<AllSportsUiEvent, Unit> {
    override fun invoke(p1: AllSportsUiEvent) {
        onEvent(p1)
    }
    fun onEvent(p1: AllSportsUiEvent) {
        (this.receiver as AllSportsViewModel).onEvent(p1)
    }
}
