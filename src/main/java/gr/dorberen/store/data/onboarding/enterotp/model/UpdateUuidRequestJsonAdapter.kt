/*
 * Reads and writes UpdateUuidRequest as a JSON object with three required strings: uuid, msisdn
 * and otp. One String adapter serves all three fields. fromJson accepts keys in any order, skips
 * unknown ones and rejects an explicit null at once. After the object closes, it checks that each
 * key was seen. toJson writes the keys in the fixed order uuid, msisdn, otp.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUuidRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUuidRequest>() {
    /**
     * selectName maps uuid, msisdn and otp to 0, 1 and 2, and anything else to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "msisdn", "otp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    override fun fromJson(reader: JsonReader): UpdateUuidRequest {
        var uuid: String? = null
        var msisdn: String? = null
        var otp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails with the JSON path of the offending value. A duplicate
                // key keeps the last value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                        "uuid", reader)
                1 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
                        "msisdn", reader)
                2 -> otp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otp",
                        "otp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"uuid":"a","otp":"b"} the msisdn check throws, so no partially filled request
        // is returned.
        return UpdateUuidRequest(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
                otp = otp ?: throw Util.missingProperty("otp", "otp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateUuidRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("otp")
        stringAdapter.toJson(writer, value.otp)
        writer.endObject()
    }

    /**
     * 39 is 21 for the prefix, plus 17 for the type name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UpdateUuidRequest").append(')') }
}
