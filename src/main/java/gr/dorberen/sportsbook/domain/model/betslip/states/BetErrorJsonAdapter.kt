/*
 * Converts BetError to and from a JSON object with five required keys. fromJson collects each
 * value into a nullable local, skipping unknown keys. After the object closes, it builds the
 * BetError, throwing for any key left unset. Because no property has a default, no mask or
 * reflective constructor is needed. toJson writes all five keys in declaration order.
 */
package gr.dorberen.sportsbook.domain.model.betslip.states

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipPriceModel

class BetErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BetError>() {
    /**
     * selectName returns these positions, so index 4 is prices; reordering the names requires
     * changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorId", "betRef", "legRef", "outcomeRef", "prices")

    /**
     * This one adapter is shared by all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorId")

    /**
     * Built from a parameterized List type so each element is read by the BetSlipPriceModel
     * adapter.
     */
    private val pricesAdapter: JsonAdapter<List<BetSlipPriceModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BetSlipPriceModel::class.java),
            emptySet(),
            "prices"
        )

    override fun fromJson(reader: JsonReader): BetError {
        // Null here means the key has not been seen yet; explicit JSON nulls throw while reading
        // instead of staying null.
        var errorId: String? = null
        var betRef: String? = null
        var legRef: String? = null
        var outcomeRef: String? = null
        var prices: List<BetSlipPriceModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key that appears more than once keeps its last value.
                0 -> errorId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorId", "errorId", reader)
                1 -> betRef = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betRef", "betRef", reader)
                2 -> legRef = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legRef", "legRef", reader)
                3 -> outcomeRef = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outcomeRef", "outcomeRef", reader)
                4 -> prices = this.pricesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prices", "prices", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so the reported error names the first one
        // missing, starting with errorId.
        return BetError(
            errorId = errorId ?: throw Util.missingProperty("errorId", "errorId", reader),
            betRef = betRef ?: throw Util.missingProperty("betRef", "betRef", reader),
            legRef = legRef ?: throw Util.missingProperty("legRef", "legRef", reader),
            outcomeRef = outcomeRef ?: throw Util.missingProperty("outcomeRef", "outcomeRef", reader),
            prices = prices ?: throw Util.missingProperty("prices", "prices", reader),
        )
    }

    /**
     * A null value throws; wrap with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BetError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorId")
        this.stringAdapter.toJson(writer, value.errorId)
        writer.name("betRef")
        this.stringAdapter.toJson(writer, value.betRef)
        writer.name("legRef")
        this.stringAdapter.toJson(writer, value.legRef)
        writer.name("outcomeRef")
        this.stringAdapter.toJson(writer, value.outcomeRef)
        writer.name("prices")
        this.pricesAdapter.toJson(writer, value.prices)
        writer.endObject()
    }

    /**
     * The capacity of 30 fits the 28-character result.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("BetError").append(')')
    }
}
