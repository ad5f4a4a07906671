package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass

/** The extra Kino bets a wager asks for. */
@JsonClass(generateAdapter = true)
data class KinoExtendedBetting(val additionalRequested: List<Int>)
