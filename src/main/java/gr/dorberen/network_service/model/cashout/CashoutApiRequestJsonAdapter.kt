/*
 * Converts CashoutApiRequest to and from JSON with Moshi. fromJson reads keys in any order and
 * tracks in a bitmask whether the defaulted partialCashoutValue was seen. It then calls the plain
 * constructor, or, when the default is needed, Kotlin's synthetic defaults constructor, which it
 * finds by reflection and caches. toJson writes both keys in declaration order.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CashoutApiRequestJsonAdapter (moshi: Moshi): JsonAdapter<CashoutApiRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("acceptedCashoutValue", "partialCashoutValue")
    private val acceptedCashoutValueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "acceptedCashoutValue")
    private val partialCashoutValueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "partialCashoutValue")
    @Volatile
    private var constructorCache: Constructor<CashoutApiRequest>? = null

    override fun fromJson(reader: JsonReader): CashoutApiRequest {
        var acceptedCashoutValue: String? = null
        var partialCashoutValue: String? = null
        // Bit 1 (value 2) marks partialCashoutValue, the only defaulted parameter; a set bit asks
        // the synthetic constructor for the default, so -1 starts with it requested.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    acceptedCashoutValue = this.acceptedCashoutValueAdapter.fromJson(reader)
                    // An explicit null fails here; a missing key fails later through
                    // missingProperty.
                    if (acceptedCashoutValue == null) {
                        throw Util.unexpectedNull("acceptedCashoutValue", "acceptedCashoutValue", reader)
                    }
                }
                1 -> {
                    partialCashoutValue = this.partialCashoutValueAdapter.fromJson(reader)
                    // Bit 1 is cleared even for an explicit null, which then reaches the object
                    // instead of the default.
                    mask = mask and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both keys present, mask becomes -3 and the plain constructor runs; with
        // only acceptedCashoutValue it stays -1 and the reflective path supplies the default.
        if (mask == -3) {
            var localAcceptedCashoutValue: String = (acceptedCashoutValue ?: throw Util.missingProperty("acceptedCashoutValue", "acceptedCashoutValue", reader))
            return CashoutApiRequest(
                acceptedCashoutValue = localAcceptedCashoutValue,
                partialCashoutValue = partialCashoutValue
            )
        }
        var constructorRef: Constructor<CashoutApiRequest>? = this.constructorCache
        if (constructorRef == null) {
            // The parameters are both Strings, the int mask and the marker type of Kotlin defaults
            // constructors, in that order.
            constructorRef = CashoutApiRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorCache = constructorRef
        }
        var localAcceptedCashoutValueTemp: String = (acceptedCashoutValue ?: throw Util.missingProperty("acceptedCashoutValue", "acceptedCashoutValue", reader))
        return (constructorRef as Constructor<CashoutApiRequest>)!!.newInstance(localAcceptedCashoutValueTemp, partialCashoutValue, Integer.valueOf(mask), null)
    }

    override fun toJson(writer: JsonWriter, value_: CashoutApiRequest?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("acceptedCashoutValue")
            this.acceptedCashoutValueAdapter.toJson(writer, value_.acceptedCashoutValue)
            writer.name("partialCashoutValue")
            this.partialCashoutValueAdapter.toJson(writer, value_.partialCashoutValue)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("CashoutApiRequest").append(')').toString()
    }
}
