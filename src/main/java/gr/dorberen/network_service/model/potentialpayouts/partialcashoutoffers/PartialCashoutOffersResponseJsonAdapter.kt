/*
 * Reads and writes PartialCashoutOffersResponse as a JSON object with keys partialStakeOffersMap
 * and fullCashoutOffer. fromJson matches each key against options and passes its value to the map
 * adapter or the string adapter, both built once from Moshi at construction. toJson writes the two
 * keys in that order. Only these two keys are handled, so nothing else on the object is read or
 * written here.
 */
package gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PartialCashoutOffersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartialCashoutOffersResponse>() {
    /**
     * Index 0 is the JSON name partialStakeOffersMap, not the property name, and the when branches
     * in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("partialStakeOffersMap",
        "fullCashoutOffer")

    private val mapOfStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
                    "partialCashoutOffers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fullCashoutOffer")

    override fun fromJson(reader: JsonReader): PartialCashoutOffersResponse {
        var partialCashoutOffers: Map<String, String>? = null
        var fullCashoutOffer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> partialCashoutOffers = mapOfStringAdapter.fromJson(reader)
                1 -> fullCashoutOffer = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PartialCashoutOffersResponse(
            partialCashoutOffers,
                fullCashoutOffer
        )
    }

    override fun toJson(writer: JsonWriter, value_: PartialCashoutOffersResponse?) {
        // A null response is refused with a NullPointerException rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partialStakeOffersMap")
        mapOfStringAdapter.toJson(writer, value_.partialCashoutOffers)
        writer.name("fullCashoutOffer")
        stringAdapter.toJson(writer, value_.fullCashoutOffer)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 50 is the exact result length: a 21-character prefix, the 28-character class
        // name and the closing parenthesis.
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("PartialCashoutOffersResponse").append(')')
                .toString()
    }
}
