/*
 * Reads and writes PendingMsisdnVerification as a JSON object with msisdn and verificationId keys,
 * matching names through a prebuilt options table and converting both values with one shared
 * String adapter. fromJson records which keys appeared in a bit mask. When both appear, it calls
 * the primary constructor. Otherwise it looks up the synthetic defaults constructor by reflection
 * once, caches it, and lets Kotlin's default values fill the gaps.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PendingMsisdnVerificationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PendingMsisdnVerification>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("msisdn", "verificationId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")

    @Volatile
    private var constructorRef: Constructor<PendingMsisdnVerification>? = null

    override fun fromJson(reader: JsonReader): PendingMsisdnVerification {
        var msisdn: String? = null
        var verificationId: String? = null
        // A set bit means that parameter is missing and takes its default; bit 0 is msisdn and bit
        // 1 is verificationId.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> if (stringAdapter.fromJson(reader).also {
                        msisdn = it
                    } == null
                ) {
                    // An explicit JSON null is rejected rather than treated as absent, so only a
                    // missing key gets the default.
                    throw Util.unexpectedNull("msisdn", "msisdn", reader)
                } else mask = mask and 1.inv()
                1 -> if (stringAdapter.fromJson(reader).also {
                        verificationId = it
                    } == null
                ) {
                    throw Util.unexpectedNull("verificationId", "verificationId", reader)
                } else mask = mask and 2.inv()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc is -1 with both low bits cleared, reached only when both keys were read; with
        // only msisdn present the mask is -2, so the reflective path runs.
        if (mask == 0xfffffffc.toInt()) {
            return PendingMsisdnVerification(msisdn as String, verificationId as String)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: PendingMsisdnVerification::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; a missing field is passed as null here
            // and the constructor substitutes its empty-string default because its mask bit is
            // still set.
            return constructor.newInstance(msisdn, verificationId, mask, null)
        }
    }


    override fun toJson(
        writer: JsonWriter,
        value_: PendingMsisdnVerification?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("verificationId")
        stringAdapter.toJson(writer, value_.verificationId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("PendingMsisdnVerification").append(')')
        }
}
