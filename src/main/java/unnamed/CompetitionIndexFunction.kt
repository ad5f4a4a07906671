/*
 * Exposes CompetitionViewModel.getIndexOfItemToScrollFromDeeplink as a two-String-to-Int function
 * bound to a receiver view model.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel

internal class CompetitionIndexFunction(receiver: Any) :
    FunctionReferenceImpl(2, receiver, CompetitionViewModel::class.java, "getIndexOfItemToScrollFromDeeplink", "getIndexOfItemToScrollFromDeeplink(Ljava/lang/String;Ljava/lang/String;)I", 0),
    (String, String) -> Int {
    /**
     * Both strings pass in the same order, and the index comes straight from the view model with
     * no range check here.
     */
    override fun invoke(marketId: String, selectionId: String): Int =
        (receiver as CompetitionViewModel).getIndexOfItemToScrollFromDeeplink(marketId, selectionId)
}
