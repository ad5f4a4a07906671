/*
 * Reads and writes CommercialOptions as a JSON object whose three properties are all mandatory.
 * While scanning names, fromJson collects values into nullable locals and rejects an explicit null
 * as soon as it is read. After the closing brace it rejects any property that never appeared, and
 * only then builds the object. toJson writes the two flags and then the channel list, in a fixed
 * order.
 */
package gr.dorberen.store.data.onboarding.registration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CommercialOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommercialOptions>() {
    /**
     * Index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commercialComGroups",
        "commercialOffersGroups", "channels")

    /**
     * One delegate serves both flag properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "commercialComGroups")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "channels")

    override fun fromJson(reader: JsonReader): CommercialOptions {
        var commercialComGroups: Boolean? = null
        var commercialOffersGroups: Boolean? = null
        var channels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property fails at once with an unexpected-null
                    // error. This is distinct from the missing-property error raised after the
                    // loop.
                    commercialComGroups = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commercialComGroups", "commercialComGroups", reader)
                }
                1 -> {
                    commercialOffersGroups = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commercialOffersGroups", "commercialOffersGroups", reader)
                }
                2 -> {
                    channels = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channels", "channels", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown properties, such as an extra "source" key, are skipped as name and
                    // value so the scan can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so an empty object reports commercialComGroups as
        // missing first.
        if (commercialComGroups == null) {
            throw Util.missingProperty("commercialComGroups", "commercialComGroups", reader)
        }
        if (commercialOffersGroups == null) {
            throw Util.missingProperty("commercialOffersGroups", "commercialOffersGroups", reader)
        }
        if (channels == null) {
            throw Util.missingProperty("channels", "channels", reader)
        }
        // By this point smart casts make the locals non-null, so the constructor takes them
        // directly.
        return CommercialOptions(
            commercialComGroups = commercialComGroups,
            commercialOffersGroups = commercialOffersGroups,
            channels = channels
        )
    }

    override fun toJson(writer: JsonWriter, value: CommercialOptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commercialComGroups")
        booleanAdapter.toJson(writer, value.commercialComGroups)
        writer.name("commercialOffersGroups")
        booleanAdapter.toJson(writer, value.commercialOffersGroups)
        writer.name("channels")
        stringListAdapter.toJson(writer, value.channels)
        writer.endObject()
    }

    /**
     * Capacity 39 matches the result length: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CommercialOptions").append(')')
    }
}
