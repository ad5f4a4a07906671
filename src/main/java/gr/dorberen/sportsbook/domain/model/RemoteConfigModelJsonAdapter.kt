package gr.dorberen.sportsbook.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for the RemoteConfigModel class.
 *
 * This adapter is used to convert a RemoteConfigModel object to and from JSON format.
 *
 * @param moshi The Moshi instance to use for the conversion.
 */
class RemoteConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfigModel>() {

    /**
     * Options for reading and writing JSON data.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "minimumVersion",
            "latestVersion",
            "updateDownloadLink",
            "updateDialog",
        )

    /**
     * This single string adapter is shared by the three String? fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "minimumVersion")

    /**
     * The nested dialog is parsed through Moshi, so its own adapter handles the body, button and
     * header keys.
     */
    private val updateDialogAdapter: JsonAdapter<UpdateDialog?> =
        moshi.adapter<UpdateDialog?>(UpdateDialog::class.java, emptySet(), "updateDialog")

    /**
     * Reads a RemoteConfigModel object from a JSON reader.
     *
     * @param reader The JSON reader to read the object from.
     * @return The RemoteConfigModel object.
     */
    override fun fromJson(reader: JsonReader): RemoteConfigModel {
        // All four fields start as null and nothing is required. A missing key simply leaves its
        // field null.
        var minimumVersion: String? = null
        var latestVersion: String? = null
        var updateDownloadLink: String? = null
        var updateDialog: UpdateDialog? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the key order in options: 0 is minimumVersion, 1 is latestVersion,
            // 2 is updateDownloadLink, and 3 is updateDialog.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra remote fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> minimumVersion = this.stringAdapter.fromJson(reader)

                1 -> latestVersion = this.stringAdapter.fromJson(reader)

                2 -> updateDownloadLink = this.stringAdapter.fromJson(reader)

                3 -> updateDialog = this.updateDialogAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return RemoteConfigModel(
            minimumVersion = minimumVersion,
            latestVersion = latestVersion,
            updateDownloadLink = updateDownloadLink,
            updateDialog = updateDialog,
        )
    }

    /**
     * Writes a RemoteConfigModel object to a JSON writer.
     *
     * @param writer The JSON writer to write the object to.
     * @param value The RemoteConfigModel object.
     */
    override fun toJson(writer: JsonWriter, value: RemoteConfigModel?) {
        // Writing a null model throws. Use nullSafe() when the value may be absent.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this fixed order, whatever order they had when read.
        writer.name("minimumVersion")
        this.stringAdapter.toJson(writer, value.minimumVersion)
        writer.name("latestVersion")
        this.stringAdapter.toJson(writer, value.latestVersion)
        writer.name("updateDownloadLink")
        this.stringAdapter.toJson(writer, value.updateDownloadLink)
        writer.name("updateDialog")
        this.updateDialogAdapter.toJson(writer, value.updateDialog)
        writer.endObject()
    }

    /**
     * Returns a string representation of the RemoteConfigModelJsonAdapter object.
     *
     * @return A string representation of the RemoteConfigModelJsonAdapter object.
     */
    override fun toString(): String {
        // The capacity is 21 + 17 + 1 = 39, the exact length of the result.
        return buildString(capacity = 39) {
            append("GeneratedJsonAdapter(").append("RemoteConfigModel").append(')')
        }
    }
}
