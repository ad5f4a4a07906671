/*
 * Converts RegistrationRequest to and from JSON. uuid, msisdn, password and commercialOptions must
 * be present and non-null, while email may be null or missing. Parsing fills nullable locals in
 * one pass over the object's names, then validates after the closing brace. The nested
 * commercialOptions goes to its own adapter from Moshi, so that adapter's rules apply inside this
 * object. Writing emits the five names in a fixed order.
 */
package gr.dorberen.store.data.onboarding.registration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationRequest>() {
    /**
     * The index of each name is what selectName returns, and it matches branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "msisdn", "password",
        "email", "commercialOptions")

    /**
     * Shared by uuid, msisdn and password; fromJson turns a null read through it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    /**
     * Separate adapter for email, whose result is stored as it is, so both a JSON null and an
     * absent key leave email null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "email")

    private val commercialOptionsAdapter: JsonAdapter<CommercialOptions> = moshi.adapter(
        CommercialOptions::class.java, emptySet(), "commercialOptions")

    override fun fromJson(reader: JsonReader): RegistrationRequest {
        var uuid: String? = null
        var msisdn: String? = null
        var password: String? = null
        var email: String? = null
        var commercialOptions: CommercialOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                }
                2 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // Parsing the nested object, including its own missing-property checks,
                    // finishes inside this call before control returns here.
                    commercialOptions = commercialOptionsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("commercialOptions", "commercialOptions", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"uuid":"a","msisdn":"b"} passes the loop but fails at password, the first
        // required name that is absent; email needs no check.
        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        if (msisdn == null) {
            throw Util.missingProperty("msisdn", "msisdn", reader)
        }
        if (password == null) {
            throw Util.missingProperty("password", "password", reader)
        }
        if (commercialOptions == null) {
            throw Util.missingProperty("commercialOptions", "commercialOptions", reader)
        }
        return RegistrationRequest(
            uuid = uuid,
            msisdn = msisdn,
            password = password,
            email = email,
            commercialOptions = commercialOptions
        )
    }

    override fun toJson(writer: JsonWriter, value: RegistrationRequest?) {
        // Only a null top-level value is refused; a null email is passed to nullableStringAdapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("commercialOptions")
        commercialOptionsAdapter.toJson(writer, value.commercialOptions)
        writer.endObject()
    }

    /**
     * 41 is the exact result length: a 21-character prefix, the 19-character type name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RegistrationRequest").append(')')
    }
}
