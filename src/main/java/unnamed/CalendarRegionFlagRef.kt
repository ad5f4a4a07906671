/*
 * Binds CalendarViewModel.getRegionFlagUrl to a receiver as a String-to-String function.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarViewModel

internal class CalendarRegionFlagRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, CalendarViewModel::class.java, "getRegionFlagUrl", "getRegionFlagUrl(Ljava/lang/String;)Ljava/lang/String;", 0),
    (String) -> String {
    /**
     * The receiver is cast on each call, so a receiver that is not a CalendarViewModel throws
     * here.
     */
    override fun invoke(regionCode: String): String =
        (receiver as CalendarViewModel).getRegionFlagUrl(regionCode)
}
