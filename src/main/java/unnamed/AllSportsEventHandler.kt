/*
 * Binds AllSportsViewModel.onEvent into a Function1 over FetchState, so the view model can be
 * passed wherever an event callback is expected.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.allsports.AllSportsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class AllSportsEventHandler(receiver: Any?) : FunctionReferenceImpl(1, receiver, AllSportsViewModel::class.java, "onEvent", "onEvent(Lunnamed/FetchState;)V", 0), Function1<FetchState, Any?> {
    override fun invoke(event: FetchState) {
        onEvent(event)
    }
    /**
     * A receiver that is not an AllSportsViewModel fails at the cast.
     */
    fun onEvent(event: FetchState) {
        (this.receiver as AllSportsViewModel).onEvent(event)
    }
}
