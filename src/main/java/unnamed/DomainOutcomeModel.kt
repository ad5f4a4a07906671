/*
 * Holds one outcome as immutable data: its id, display order, name, prices, home and away scores,
 * type and subtype, suspended, boosted and displayed flags, handicap value and linked event
 * outcome.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.reusable.Price

data class DomainOutcomeModel(
    val id: String,
    val displayOrder: Int,
    val name: String,
    val prices: List<Price>,
    val homeScore: Int,
    val awayScore: Int,
    val subType: String,
    val type: String,
    val suspended: Boolean,
    val boosted: Boolean,
    val displayed: Boolean,
    val handicapValue: String,
    val eventOutcome: EventOutcome,
)
