/*
 * Moshi adapter that converts ClaimBetApiRequest to and from a JSON object with the keys barcode
 * and payoutDetails. fromJson matches each key against the options table and skips unknown keys.
 * It records in a bit mask whether payoutDetails was read, and that mask decides between the
 * primary constructor and Kotlin's defaults constructor. The defaults constructor is looked up by
 * reflection and cached. toJson writes both keys in a fixed order through the two delegate
 * adapters.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClaimBetApiRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClaimBetApiRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("barcode",
        "payoutDetails")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "barcode")

    private val payoutDetailsAdapter: JsonAdapter<PayoutDetails> =
        moshi.adapter<PayoutDetails>(PayoutDetails::class.java, emptySet(), "payoutDetails")

    @Volatile
    private var cachedConstructor: Constructor<ClaimBetApiRequest>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ClaimBetApiRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ClaimBetApiRequest {
        var barcode: String? = null
        var payoutDetails: PayoutDetails? = null
        // Bit mask for the defaults constructor, where a set bit requests that parameter's
        // default. Starting at -1 sets every bit, and bit 1 belongs to payoutDetails.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> barcode = stringAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null for payoutDetails fails here instead of falling back
                    // to the default.
                    payoutDetails = payoutDetailsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("payoutDetails", "payoutDetails", reader)
                    // Clears bit 1 (-1 and -3 = -3), marking payoutDetails as supplied so its
                    // default is not applied.
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // -3 means payoutDetails came from JSON, so the plain constructor is enough. For example,
        // {"barcode":"X"} leaves the mask at -1 and takes the else branch.
        return if (mask0 == -3) {
            ClaimBetApiRequest(
                barcode,
                payoutDetails as PayoutDetails
            )
        } else {
            // Looks up the synthetic constructor, which takes the two fields plus the int mask and
            // the marker, only when no constructor is cached yet.
            val localConstructor: Constructor<ClaimBetApiRequest> =
                this.cachedConstructor ?: ClaimBetApiRequest::class.java.getDeclaredConstructor(
                    String::class.java, PayoutDetails::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // Passes null in the marker slot. The mask tells the constructor to substitute
            // PayoutDetails() for the still-null payoutDetails.
            localConstructor.newInstance(
                barcode,
                payoutDetails,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClaimBetApiRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("barcode")
        stringAdapter.toJson(writer, value_.barcode)
        writer.name("payoutDetails")
        payoutDetailsAdapter.toJson(writer, value_.payoutDetails)
        writer.endObject()
    }
}
