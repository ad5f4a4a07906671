/*
 * Holds the whole free game winnings reply: a code, calendar and winnings lists, one top winner,
 * the top five list, two single banners and a list of banners, with every part allowed to be null.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameWinningsResponse(
    val code: Int?,
    val calendar: List<RemoteFreeGameCalendarWinning>?,
    val winnings: List<RemoteFreeGameWinnings>?,
    @Json(name = "top_winner")
    val topWinner: RemoteFreeGameTopWinner?,
    @Json(name = "top_five_winnings")
    val top5Winners: List<RemoteFreeGameTop5Winner>?,
    val banner1: RemoteFreeGameWinningsBanner?,
    val banner2: RemoteFreeGameWinningsBanner?,
    val banner3: List<RemoteFreeGameWinningsBanner>?,
)
