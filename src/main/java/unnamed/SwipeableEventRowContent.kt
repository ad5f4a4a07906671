/*
 * Wraps a fixed set of event-row arguments as a composable lambda that takes a Composer and
 * changed flags. Each call either skips or calls EventRow with the stored fields in order.
 * Positions the class does not hold get constant values: nulls, false flags and a zero float. No
 * state is kept between calls, and every value comes from the constructor.
 */
package unnamed

import androidx.compose.runtime.Composer
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

internal class SwipeableEventRowContent(
    val index: Int,
    val event: EventUiModel,
    val sport: SportDetails,
    val onSportSelected: (String, SportDetails) -> Unit,
    val outcomes: ImmutableList<EventOutcome>,
    val marketIds: ImmutableList<String>,
    val onOutcomeClicked: (EventOutcome) -> Unit,
    val option1: Boolean,
    val option2: Boolean,
    val option3: Boolean,
    val option4: Boolean,
    val option5: Boolean,
    val onOptionChanged: (Boolean, Int) -> Unit,
    val option6: Boolean,
    val label: String,
    val amount: Long,
    val style: SportEventSectionTheme,
    val outcomeTheme: OutcomeTheme,
    val option7: Boolean,
    val modifier: OutlineFactory,
    val option8: Boolean,
    val option9: Boolean,
    val option10: Boolean,
    val onRowClicked: (EventUiModel) -> Unit,
    val onDismiss: () -> Unit,
    val rowContent: (SportEventSectionTheme, Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the low two bits of changed equal 2 and the composer allows skipping.
        // For example, changed 6 gives 6 and 3 = 2, so with skipping true EventRow is not called.
        // Changed 7 gives 3, so EventRow runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trailing arguments: composer, changed flags and default-argument masks
        EventRow(
            index,
            event,
            sport,
            onSportSelected,
            outcomes,
            marketIds,
            onOutcomeClicked,
            option1,
            option2,
            option3,
            option4,
            option5,
            onOptionChanged,
            option6,
            label,
            amount,
            style,
            outcomeTheme,
            option7,
            null,
            modifier,
            option8,
            option9,
            false,
            false,
            false,
            option10,
            false,
            onRowClicked,
            null,
            0.0F,
            onDismiss,
            rowContent,
            composer,
            0,
            0,
            0,
            0,
            1804075008,
            0,
        )
    }
}
