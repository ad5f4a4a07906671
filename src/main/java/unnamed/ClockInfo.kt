/*
 * Mutable game clock state; most fields are nullable, defaulting to empty strings, zero, false or
 * unknown.
 */
package unnamed

data class ClockInfo(
    var offset: Int? = 0,
    var set: String? = "",
    var game: String? = "",
    var points: String? = null,
    var type: GameType2 = GameType2.UNKNOWN,
    var state: EventStatus? = EventStatus.unknown,
    var lastUpdate: String? = "",
    val id: String? = "",
    val setBased: Boolean? = false
)
