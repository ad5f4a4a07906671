/*
 * Adapts RetailMyBetsViewModel.onEvent into a MyBetsUiEvent-to-Unit function bound to one
 * receiver; invoke forwards to dispatchEvent, which passes the event through unchanged.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsUiEvent

internal class MyBetsEventFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, RetailMyBetsViewModel::class.java, "onEvent", "onEvent(Lgr/dorberen/ui/presentation/main_activity/screens/myBets/MyBetsUiEvent;)V", 0),
    (MyBetsUiEvent) -> Unit {
    /**
     * A receiver of another type throws ClassCastException at this cast.
     */
    fun dispatchEvent(event: MyBetsUiEvent) {
        (receiver as RetailMyBetsViewModel).onEvent(event)
    }

    override fun invoke(event: MyBetsUiEvent) = dispatchEvent(event)
}
