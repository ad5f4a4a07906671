/*
 * Helpers over selected event outcomes: deriving a combined bet type, matching outcomes by id, and
 * building a list with an element placed first.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

// Maps the group code of the first outcome of a multi-outcome selection to a bet type.
fun List<EventOutcome>.resolveBetType(): String? {
    // Empty or single-outcome lists give null, and only the first outcome's group code matters;
    // for example, [FORECAST, WIN] gives STANDOUT_FORECAST.
    if (size > 1) {
        val outcome = firstOrNull()
        if (outcome != null) {
            return when (outcome.groupCode) {
                "REVERSE_FORECAST" -> "COMBINATION_QUINELLA"
                "TRICAST" -> "STANDOUT_TRICAST"
                "REVERSE_TRICAST" -> "TRIO"
                "FORECAST" -> "STANDOUT_FORECAST"
                else -> "BUILDER_BET"
            }
        }
    }
    return null
}

fun List<EventOutcome>.containsSameOutcome(outcome: EventOutcome): Boolean {
    return any { it.id == outcome.id }
}

fun List<String>.containsOutcomeKey(outcome: EventOutcome): Boolean {
    return any { it == outcome.id }
}

/**
 * Builds a new list and leaves the receiver as it is, so [b, c].prepend(a) gives [a, b, c].
 */
fun <T> List<T>.prepend(t: T): List<T> = buildList(size + 1) {
    add(t)
    addAll(this@prepend)
}
