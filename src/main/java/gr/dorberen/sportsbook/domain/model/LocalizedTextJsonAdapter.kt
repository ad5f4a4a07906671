package gr.dorberen.sportsbook.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for the LocalizedText class.
 *
 * This adapter is used to convert between a Kotlin LocalizedText object and a JSON object.
 *
 * @param moshi The Moshi instance to use for the conversion.
 */
class LocalizedTextJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizedText>() {

    /**
     * Options for reading and writing JSON data.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "en",
            "el",
        )

    /**
     * One adapter serves both fields because both are nullable strings. The "englishText" label is
     * just the name given at lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "englishText")

    /**
     * Converts a [JsonReader] object to a [LocalizedText] object.
     *
     * @param reader The [JsonReader] object to convert.
     * @return The [LocalizedText] object.
     */
    override fun fromJson(reader: JsonReader): LocalizedText {
        // Either language may be missing. It then stays null and no error is raised.
        var englishText: String? = null
        var greekText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the key order in options: 0 is "en", 1 is "el", and -1 is any
            // other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> englishText = this.stringAdapter.fromJson(reader)

                1 -> greekText = this.stringAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return LocalizedText(
            englishText = englishText,
            greekText = greekText,
        )
    }

    /**
     * Writes a [LocalizedText] object to a [JsonWriter] object.
     *
     * @param writer The [JsonWriter] object to write to.
     * @param value The [LocalizedText] object to convert.
     * @throws NullPointerException if the [value] object is null.
     */
    override fun toJson(writer: JsonWriter, value: LocalizedText?) {
        // A null value cannot be written directly and throws. Callers needing nulls must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        this.stringAdapter.toJson(writer, value.englishText)
        writer.name("el")
        this.stringAdapter.toJson(writer, value.greekText)
        writer.endObject()
    }

    /**
     * Returns the string representation of the JSON adapter.
     *
     * @return The string representation of the JSON adapter.
     */
    override fun toString(): String {
        // The capacity is 21 + 13 + 1 = 35, the exact length of the result.
        return buildString(capacity = 35) {
            append("GeneratedJsonAdapter(").append("LocalizedText").append(')')
        }
    }
}
