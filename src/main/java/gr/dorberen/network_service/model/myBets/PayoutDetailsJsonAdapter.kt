/*
 * Reads and writes PayoutDetails as a two-key JSON object and keeps the data class defaults for
 * keys absent from the input. fromJson records which keys arrived in a bit mask. If both arrived
 * it calls the constructor directly; otherwise it reaches Kotlin's defaults constructor through
 * reflection and caches that constructor for later reads.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class PayoutDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PayoutDetails>() {

    /**
     * Index 0 is collectMethod and index 1 is payoutType. These indexes match the mask bits
     * cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collectMethod", "payoutType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "collectMethod")

    @Volatile
    private var constructorRef: Constructor<PayoutDetails>? = null
    override fun fromJson(reader: JsonReader): PayoutDetails {
        var collectMethod: String? = null
        var payoutType: String? = null
        // Bit 0 stands for collectMethod and bit 1 for payoutType, and a set bit means "use the
        // default". For example, input holding only payoutType ends at 0xfffffffd, so
        // collectMethod falls back to "SCAN".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    collectMethod = stringAdapter.fromJson(reader)
                    // A missing key is allowed, but an explicit JSON null is an error because the
                    // property type is non-null.
                    if (collectMethod == null) {
                        throw Util.unexpectedNull("collectMethod", "collectMethod", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    payoutType = stringAdapter.fromJson(reader)
                    if (payoutType == null) {
                        throw Util.unexpectedNull("payoutType", "payoutType", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both values were read from the input.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PayoutDetails(
                collectMethod = collectMethod as String,
                payoutType = payoutType as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PayoutDetails> = this.constructorRef ?: PayoutDetails::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // A value whose key was absent is passed as null here, and the constructor replaces it
            // with the default because its mask bit is set. The final null fills the marker slot.
            return localConstructor.newInstance(collectMethod, payoutType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PayoutDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collectMethod")
        stringAdapter.toJson(writer, value_.collectMethod)
        writer.name("payoutType")
        stringAdapter.toJson(writer, value_.payoutType)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of the resulting text.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("PayoutDetails").append(')')
            .toString()
    }
}
