/*
 * Builds the JSON body for a placed-bet push notification from a bet slip. serialize maps the slip
 * and each outcome's references into request objects, then encodes them with a Moshi adapter, and
 * returns an empty string if encoding throws.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import gr.dorberen.sportsbook.ui.betslip.model.PlacedBetPushNotificationOutcome
import gr.dorberen.sportsbook.ui.betslip.model.PlacedBetPushNotificationRequest

internal class PlacedBetSerializer(private val moshi: Moshi) {

    fun serialize(betSlip: BetSlipModel, isTipster: Boolean): String {
        return buildRequest(betSlip, isTipster).toJson()
    }

    private fun buildRequest(betSlip: BetSlipModel, isTipster: Boolean): PlacedBetPushNotificationRequest {
        return betSlip.run {
            // A stake that does not parse becomes 0.0; free-bet token values are summed as Float,
            // so no tokens gives 0, and tokens 2 and 3 give 5.0.
            PlacedBetPushNotificationRequest(
                ticketId = barcode,
                stake = stake.toDoubleOrNull() ?: 0.0,
                sport = hasFlaggedOutcome().betTypeName(),
                freebets = freeBetTokens.map { it.value.toFloat() }.sum(),
                isTipster = isTipster,
                outcomes = outcomes.mapOutcomes()
            )
        }
    }

    private fun List<OutcomeModel>.mapOutcomes(): List<PlacedBetPushNotificationOutcome> {
        return map {
            PlacedBetPushNotificationOutcome(
                categoryId = it.categoryRef,
                classId = it.classRef,
                typeId = it.typeRef,
                eventId = it.eventRef,
                marketId = it.marketRef,
                eventStartDate = it.startDate
            )
        }
    }

    /**
     * The adapter is fetched from Moshi on every call; any exception while writing is swallowed,
     * so an empty string marks failure.
     */
    private fun PlacedBetPushNotificationRequest.toJson(): String {
        val adapter: JsonAdapter<PlacedBetPushNotificationRequest> = moshi.adapter(
            PlacedBetPushNotificationRequest::class.java
        )
        return try {
            adapter.toJson(this)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A slip with a flagged outcome is labelled VIRTUALS, any other SPORTS.
     */
    private fun Boolean.betTypeName(): String {
        return if (this) "VIRTUALS" else "SPORTS"
    }
}
