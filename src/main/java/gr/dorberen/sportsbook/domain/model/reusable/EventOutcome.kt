/*
 * Holds one betting outcome as decoded from JSON by a Moshi-generated adapter, with a default for
 * every field so absent keys still decode. Besides the constructor data, it keeps two observable
 * flows and a category classification, all derived once when the object is built.
 */
package gr.dorberen.sportsbook.domain.model.reusable

import kotlinx.coroutines.flow.MutableStateFlow
import com.squareup.moshi.JsonClass
import unnamed.CodeLists
import unnamed.OutcomeType

@JsonClass(generateAdapter = true)
data class EventOutcome(
    val id: String = "",
    val eventId: String = "",
    val eventExternalId: String = "",
    val sportId: String = "",
    val displayOrder: Int = -1,
    val name: String = "",
    var description: String = "",
    val prices: List<Price> = emptyList(),
    val handicapValue: String = "",
    val type: String = "",
    val subType: String = "",
    val betAmount: Int = 1,
    val homeScore: Int = -1,
    val awayScore: Int = -1,
    val minHomeScore: Int = 0,
    val minAwayScore: Int = 0,
    val inMultiples: Boolean = true,
    val eventSuspended: Boolean = false,
    val marketSuspended: Boolean = false,
    val outcomeSuspended: Boolean = false,
    val eventNonDisplayed: Boolean = false,
    val marketNonDisplayed: Boolean = false,
    val outcomeNonDisplayed: Boolean = false,
    var priceChanged: Boolean = false,
    var banker: Boolean = false,
    val marketName: String = "",
    val marketId: String = "",
    val isDummy: Boolean = false,
    val categoryId: String? = null,
    val boosted: Boolean = false,
    val runnerNumber: Int? = null,
    val groupCode: String = "",
    val places: List<String>? = null
) {
    // Observable state, not serialized
    @Transient
    val suspendedState =
        MutableStateFlow(eventSuspended || marketSuspended || outcomeSuspended)

    /**
     * Seeded only at construction, so a later assignment to description does not reach this flow;
     * update both together.
     */
    @Transient
    val descriptionState = MutableStateFlow(description)

    /**
     * Body properties sit outside the data class equals, hashCode and copy, so copies recompute
     * this and re-seed both flows from their fields.
     */
    val outcomeType = when {
        // Null is checked first, so a missing category is UNKNOWN instead of being looked up in
        // the list.
        categoryId == null -> OutcomeType.UNKNOWN
        // Any non-null id in this list gives VIRTUALS, and every other non-null id falls through
        // to SPORTS.
        categoryId in CodeLists.primaryCodes -> OutcomeType.VIRTUALS
        else -> OutcomeType.SPORTS
    }
}
