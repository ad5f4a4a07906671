/*
 * Converts PartialCashoutOffersRequest to and from a JSON object with keys fullStake,
 * fullCashoutOffer and partialStakes. Adapters for String and List<String> are fetched from Moshi
 * once, at construction, and both directions share them. fromJson matches each key against options
 * and stores the decoded value. toJson writes the three keys in a fixed order.
 */
package gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PartialCashoutOffersRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartialCashoutOffersRequest>() {
    /**
     * Order matters here: selectName returns the position in this list, and the when branches in
     * fromJson assume fullStake is 0 and partialStakes is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fullStake",
        "fullCashoutOffer",
        "partialStakes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fullStake")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "partialStakes")

    override fun fromJson(reader: JsonReader): PartialCashoutOffersRequest {
        var fullStake: String? = null
        var fullCashoutOffer: String? = null
        var partialStakes: List<String>? = null
        reader.beginObject()
        // A repeated key is decoded again and the later value wins, so
        // {"fullStake":"5","fullStake":"7"} gives "7".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fullStake = stringAdapter.fromJson(reader)
                1 -> fullCashoutOffer = stringAdapter.fromJson(reader)
                2 -> partialStakes = listOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are discarded along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PartialCashoutOffersRequest(
            fullStake,
                fullCashoutOffer,
                partialStakes
        )
    }

    override fun toJson(writer: JsonWriter, value_: PartialCashoutOffersRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullStake")
        stringAdapter.toJson(writer, value_.fullStake)
        writer.name("fullCashoutOffer")
        stringAdapter.toJson(writer, value_.fullCashoutOffer)
        writer.name("partialStakes")
        listOfStringAdapter.toJson(writer, value_.partialStakes)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 49 is the exact length of the result: 21 prefix characters, 27 for the class
        // name and one closing parenthesis.
        return StringBuilder(49).append("GeneratedJsonAdapter(").append("PartialCashoutOffersRequest").append(')')
                .toString()
    }
}
