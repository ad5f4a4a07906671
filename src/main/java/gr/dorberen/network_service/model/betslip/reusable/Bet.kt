/*
 * Models one bet as a JSON object read and written through Moshi, grouping stake, payout and
 * option fields with receipt, settlement, cashout, campaign and lock fields in one flat data class
 * that other network models nest as `Bet`.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.LegOptionsAvailable
import gr.dorberen.network_service.model.betslip.PotentialPayoutBetSlip
import gr.dorberen.network_service.model.betslip.Price
import gr.dorberen.network_service.model.myBets.AccaLockInfo
import gr.dorberen.network_service.model.myBets.CashoutHistory
import gr.dorberen.network_service.model.myBets.MyBetsAutoCashout
import gr.dorberen.network_service.model.myBets.MyBetsCashout
import gr.dorberen.network_service.model.myBets.QualifiedCampaigns
import gr.dorberen.network_service.model.reusable.Action

@JsonClass(generateAdapter = true)
data class Bet (
    @Json(name = "documentId")              val documentId: String? = null,
    @Json(name = "betTypeRef")              var betTypeRef: String? = null,
    @Json(name = "originalDocumentRef")     val originalDocumentRef: String? = null,
    @Json(name = "text")                    val text: String? = null,
    @Json(name = "status")                  val status: String? = null,
    @Json(name = "lines")                   val lines: Int? = null,
    @Json(name = "legRefs")                 val legRefs: List<String>? = null,
    @Json(name = "potentialPayout")         val potentialPayout: List<PotentialPayoutBetSlip>? = null,
    @Json(name = "potentialPrice")          val potentialPrice: Price? = null,
    @Json(name = "maximumPayout")           var maximumPayout: String? = null,
    @Json(name = "minimumStake")            val minimumStake: String? = "0.0",
    @Json(name = "maximumStake")            val maximumStake: String? = "0.0",
    @Json(name = "optionsAvailable")        val optionsAvailable: LegOptionsAvailable? = null,
    @Json(name = "options")                 val options: Options? = null,
    @Json(name = "stake")                   var stake: String? = null,
    @Json(name = "tokenStake")              var tokenStake: String? = null,
    @Json(name = "netStake")                val netStake: String? = null,
    @Json(name = "stakeType")               val stakeType: String? = null,
    @Json(name = "freebetTokenRefs")        val freebetTokenRefs: List<String>? = null,
    @Json(name = "bonus")                   var bonus: BonusItem? = null,
    @Json(name = "betActionHistory")        val betActionHistory: List<CashoutHistory>? = null,
    @Json(name = "cashout")                 val cashout: MyBetsCashout? = null,
    @Json(name = "autoCashout")             val autoCashout: MyBetsAutoCashout? = null,

    @Json(name = "id")                      val id: String? = null,
    @Json(name = "receipt")                 val receipt: String? = null,
    @Json(name = "isSettled")               val isSettled: Boolean? = null,
    @Json(name = "settledDate")             val settledDate: String? = null,
    @Json(name = "winnings")                val winnings: String? = null,
    @Json(name = "refunds")                 val refunds: String? = null,
    @Json(name = "pollPeriod")              val pollPeriod: Int? = null,
    @Json(name = "actions")                 val actions: List<Action>? = null,

    @Json(name = "qualifiedCampaigns")      val qualifiedCampaigns: List<QualifiedCampaigns>? = null,
    @Json(name = "accaLockInfo") val accaLockInfo: AccaLockInfo? = null
)
