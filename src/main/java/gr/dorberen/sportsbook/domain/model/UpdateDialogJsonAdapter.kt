package gr.dorberen.sportsbook.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [UpdateDialog].
 *
 * This adapter converts between a [UpdateDialog] object and a JSON representation.
 *
 * @param moshi The Moshi instance used to build the JSON serializer.
 */
class UpdateDialogJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateDialog>() {

    /**
     * Options for the JSON reader.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "body",
            "button",
            "header",
        )

    /**
     * Adapter for converting a [LocalizedText] object to and from a JSON representation.
     */
    private val localizedTextAdapter: JsonAdapter<LocalizedText?> =
        moshi.adapter<LocalizedText?>(LocalizedText::class.java, emptySet(), "body")

    /**
     * Reads a JSON object into a [UpdateDialog] object.
     *
     * @param reader The JSON reader.
     * @return The [UpdateDialog] object.
     * @throws IOException If the JSON object is malformed.
     */
    override fun fromJson(reader: JsonReader): UpdateDialog {
        // Each part of the dialog starts as null. Any part missing from the JSON stays null
        // without an error.
        var body: LocalizedText? = null
        var button: LocalizedText? = null
        var header: LocalizedText? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the key order in options: 0 is body, 1 is button, 2 is header, and
            // -1 is any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }

                // One LocalizedText adapter is shared by all three fields. The "body" label is
                // only the name given at lookup.
                0 -> body = this.localizedTextAdapter.fromJson(reader)

                1 -> button = this.localizedTextAdapter.fromJson(reader)

                2 -> header = this.localizedTextAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return UpdateDialog(
            body = body,
            button = button,
            header = header,
        )
    }

    /**
     * Converts a [UpdateDialog] object to a JSON object.
     *
     * @param writer The JSON writer.
     * @param value The [UpdateDialog] object.
     * @throws NullPointerException If the object is null.
     */
    override fun toJson(writer: JsonWriter, value: UpdateDialog?) {
        // A null dialog throws instead of writing JSON null. Wrap the adapter with nullSafe() if
        // null must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The output order is always body, button, header, regardless of input order.
        writer.name("body")
        this.localizedTextAdapter.toJson(writer, value.body)
        writer.name("button")
        this.localizedTextAdapter.toJson(writer, value.button)
        writer.name("header")
        this.localizedTextAdapter.toJson(writer, value.header)
        writer.endObject()
    }

    /**
     * Returns a string representation of the [UpdateDialogJsonAdapter] object.
     *
     * @return The string representation of the [UpdateDialogJsonAdapter] object.
     */
    override fun toString(): String {
        // The capacity is 21 + 12 + 1 = 34, the exact length of the result.
        return buildString(capacity = 34) {
            append("GeneratedJsonAdapter(").append("UpdateDialog").append(')')
        }
    }
}
