/*
 * Converts VerifyMsisdnRequest to and from a JSON object with the required string keys uuid,
 * msisdn and otp. Keys are read in any order and unknown keys are discarded. A null or missing
 * value is rejected with a JSON data error, so a parsed request never holds a null field. Keys are
 * written in the fixed order uuid, msisdn, otp.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyMsisdnRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyMsisdnRequest>() {
    /**
     * Name order gives uuid 0, msisdn 1 and otp 2. Reordering this list without also changing the
     * when branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "msisdn", "otp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    override fun fromJson(reader: JsonReader): VerifyMsisdnRequest {
        var uuid: String? = null
        var msisdn: String? = null
        var otp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                        "uuid", reader)
                1 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
                        "msisdn", reader)
                2 -> otp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otp",
                        "otp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed too, so the next hasNext call sees the following key
                    // rather than this key's value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked in the order uuid, msisdn, otp, so the first absent one is the one
        // reported.
        return VerifyMsisdnRequest(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
                otp = otp ?: throw Util.missingProperty("otp", "otp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VerifyMsisdnRequest?) {
        // A top-level null is refused, so a caller needing null output must use the nullSafe
        // wrapper named in the message.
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
     * 41 is 21 for the prefix, plus 19 for the type name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VerifyMsisdnRequest").append(')') }
}
