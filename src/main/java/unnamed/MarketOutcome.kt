package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.reusable.Price

/** An outcome of a market (Market2.outcomes) with its prices and the bet-slip outcome it makes. */
data class MarketOutcome(
    val id: String,
    val displayOrder: Int,
    val name: String,
    val boosted: Boolean,
    val subType: String?,
    val isSuspended: Boolean,
    val displayed: Boolean,
    val place: String,
    val homeScore: Int,
    val awayScore: Int,
    val prices: List<Price>,
    val eventOutcome: EventOutcome,
)
