/*
 * Converts AnniversaryRequest to and from a JSON object without reflecting over its properties.
 * fromJson reads the keys in any order into locals, matching each by its position in options. It
 * then builds the object with the primary constructor, or, when some defaulted keys were absent,
 * with Kotlin's defaults constructor, which takes a bit mask of the defaults to apply. toJson
 * writes all seven keys in declaration order. The four field adapters come from the Moshi instance
 * once and are reused on every call.
 */
package gr.dorberen.store.data.lobby.anniversary.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AnniversaryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnniversaryRequest>() {

    /**
     * Names are matched by index, so this order must line up with the when branches in fromJson:
     * msisdn is 0, pam_id is 2 and details is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn", "uuid", "pam_id", "type", "set", "retailer", "details")

    /**
     * Shared by the optional strings msisdn, type and retailer; a JSON null reads as null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")

    /**
     * Used only for uuid and pam_id; fromJson turns a null result into an unexpectedNull error.
     */
    private val requiredStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * Boxed Int, so set can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "set")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "details")

    /**
     * Holds the defaults constructor after its first reflective lookup, and is volatile so other
     * threads see it. Two threads racing on the first call may both look it up, which only stores
     * the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<AnniversaryRequest>? = null

    override fun fromJson(reader: JsonReader): AnniversaryRequest? {
        var msisdn: String? = null
        var uuid: String? = null
        var pamId: String? = null
        var type: String? = null
        var set: Int? = null
        var retailer: String? = null
        // A placeholder: when details is missing, its mask bit stays set and the defaults
        // constructor puts in 1, so this 0 never reaches the object.
        var details: Int? = 0
        // Each parameter with a default value clears its bit here once it was read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> msisdn = stringAdapter.fromJson(reader)
                // An explicit null uuid fails here, while a missing uuid is caught only after the
                // loop. A repeated key overwrites the earlier value.
                1 -> uuid = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                2 -> pamId = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pamId", "pam_id", reader)
                3 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    set = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> retailer = stringAdapter.fromJson(reader)
                6 -> {
                    // details is a primitive int, so an explicit null fails rather than falling
                    // back to the default.
                    details = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // -1 marks a name not in options; the name and its whole value are both
                    // skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All defaulted parameters were present, so the primary constructor can be used directly.
        if (mask == -89) {
            // -1 - 8 - 16 - 64 = -89. uuid and pam_id are still checked for absence here.
            return AnniversaryRequest(
                msisdn = msisdn,
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                pamId = pamId ?: throw Util.missingProperty("pamId", "pam_id", reader),
                type = type,
                set = set,
                retailer = retailer,
                details = details!!,
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values.
        val constructor: Constructor<AnniversaryRequest> = constructorRef
            ?: AnniversaryRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Example: with only type and set present, mask is -1 - 8 - 16 = -25. Bit 0x40 is still
        // set, so details becomes 1 and the 0 passed is ignored. The arguments must mirror the
        // parameter list looked up above: seven properties, then the mask, then null for the
        // marker.
        return constructor.newInstance(
            msisdn,
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            pamId ?: throw Util.missingProperty("pamId", "pam_id", reader),
            type,
            set,
            retailer,
            details,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: AnniversaryRequest?) {
        // A null value is refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, null ones included; whether nulls appear in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("uuid")
        requiredStringAdapter.toJson(writer, value.uuid)
        writer.name("pam_id")
        requiredStringAdapter.toJson(writer, value.pamId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("set")
        nullableIntAdapter.toJson(writer, value.set)
        writer.name("retailer")
        stringAdapter.toJson(writer, value.retailer)
        writer.name("details")
        intAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is only the builder's starting capacity.
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("AnniversaryRequest").append(')').toString()
    }
}
