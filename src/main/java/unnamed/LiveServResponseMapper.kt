package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.CashoutChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.EventChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.EventFactChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.EventPeriodChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.HandicapChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.MarketChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.OutcomeChange
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.PayloadModel
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.PriceChange
import org.json.JSONObject

/**
 * Parses a LiveServ push message (a JSON object: type, channel {id}, id, sender, subject {name, id},
 * payload) into a LiveServMessageModel (LiveServUpdateHandler.parseMessage). The type names the
 * change the payload holds: EVENT, MARKET, OUTCOME, PRICE, HCAP, PERIOD, FACT, or MCASH_OUT (the
 * cash-out stream's, which LiveServHandlerCashout picks out); another type keeps no payload.
 * A message that is no JSON object throws (the handlers drop it).
 */
class LiveServResponseMapper(private val moshi: Moshi = Moshi.Builder().build()) {

    fun parse(message: String): LiveServMessageModel {
        val json = JSONObject(message)
        val type = json.optString("type").takeIf { json.has("type") }
        val payload = json.optJSONObject("payload")?.toString()
        return LiveServMessageModel(
            type = type,
            channel = json.optJSONObject("channel")?.let { MessageChannel(it.optString("id").takeIf { _ -> it.has("id") }) },
            id = json.optString("id").takeIf { json.has("id") },
            sender = Sender.entries.firstOrNull { it.sender == json.optString("sender") },
            subject = json.optJSONObject("subject")?.let { MessageSubject(it.optString("name"), it.optString("id")) },
            payload = payload(type, payload),
        )
    }

    private fun payload(type: String?, json: String?): MessagePayload? = when (type) {
        "EVENT" -> PayloadModel.PayloadEventChange(json?.let { adapter(EventChange::class.java).fromJson(it) })
        "MARKET" -> PayloadModel.PayloadMarketChange(json?.let { adapter(MarketChange::class.java).fromJson(it) })
        "OUTCOME" -> PayloadModel.PayloadOutcomeChange(json?.let { adapter(OutcomeChange::class.java).fromJson(it) })
        "PRICE" -> PayloadModel.PayloadPriceChange(json?.let { adapter(PriceChange::class.java).fromJson(it) })
        "HCAP" -> PayloadModel.PayloadHandicapChange(json?.let { adapter(HandicapChange::class.java).fromJson(it) })
        "PERIOD" -> PayloadModel.PayloadEventPeriodChange(json?.let { adapter(EventPeriodChange::class.java).fromJson(it) })
        "FACT" -> PayloadModel.PayloadEventFactChange(json?.let { adapter(EventFactChange::class.java).fromJson(it) })
        "MCASH_OUT" -> PayloadModel.PayloadCashoutChange(json?.let { adapter(CashoutChange::class.java).fromJson(it) })
        else -> null
    }

    private fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}
