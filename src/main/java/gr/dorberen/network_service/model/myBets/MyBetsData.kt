/*
 * Holds one bet record as read from JSON: identifiers, dates, status flags and amounts, plus
 * nested legs, cashout, auto-cashout, actions, action history, bonus and campaign data. Every
 * property is nullable, so a key that is missing or null in the JSON leaves that property null
 * instead of failing the parse. Money values such as stake, winnings, refunds and potentialPayout
 * are kept as strings, so any arithmetic on them needs parsing first.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.BetSlipPrice
import gr.dorberen.network_service.model.betslip.reusable.BonusItem

@JsonClass(generateAdapter = true)
data class MyBetsData(
    @Json(name = "id") val id: String?,
    @Json(name = "placedDate") val placedDate: String?,
    @Json(name = "channel") val channel: String?,
    @Json(name = "isSettled") val isSettled: Boolean?,
    @Json(name = "settledDate") val settledDate: String?,
    @Json(name = "potentialPayout") val potentialPayout: String?,
    @Json(name = "potentialPrice") val potentialPrice: BetSlipPrice?,
    @Json(name = "stake") val stake: String?,
    @Json(name = "stakePerLine") val stakePerLine: String?,
    @Json(name = "tokenStake") val tokenStake: String?,
    @Json(name = "poll") val poll: Boolean?,
    @Json(name = "winnings") val winnings: String?,
    @Json(name = "refunds") val refunds: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "receipt") val receipt: String?,
    @Json(name = "betTypeRef") val betTypeRef: String?,
    @Json(name = "numLines") val numLines: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "legs") val legs: List<MyBetsLeg>?,
    @Json(name = "cashout") val cashout: MyBetsCashout?,
    @Json(name = "autoCashout") val autoCashout: MyBetsAutoCashout?,
    @Json(name = "pollPeriod") val pollPeriod: Int?,
    @Json(name = "actions") val actions: List<Action>?,
    @Json(name = "betActionHistory") val betActionHistory: List<CashoutHistory>?,
    @Json(name = "bonusInfo") val bonusItem: BonusItem?,
    @Json(name = "qualifiedCampaigns") val qualifiedCampaigns: List<QualifiedCampaigns>?,
    @Json(name = "accaLockInfo") val accaLockInfo: AccaLockInfo?
)
