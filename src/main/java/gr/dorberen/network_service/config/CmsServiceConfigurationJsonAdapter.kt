/*
 * Converts CmsServiceConfiguration to and from a JSON object with Moshi, using one shared String
 * adapter for both fields. fromJson matches each key by index against options and skips unknown
 * keys. It fails if either field is null or absent. toJson writes both fields in a fixed order.
 */
package gr.dorberen.network_service.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CmsServiceConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CmsServiceConfiguration>() {
    /**
     * The order here must match the when branches in fromJson: index 0 is cmsUrl and index 1 is
     * environment.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmsUrl", "environment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cmsUrl")

    public override fun fromJson(reader: JsonReader): CmsServiceConfiguration {
        var cmsUrl: String? = null
        var environment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cmsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmsUrl",
                    "cmsUrl", reader)
                1 -> environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
                    "environment", reader)
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra keys do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins. A missing key throws only here, after the
        // whole object has been consumed.
        return CmsServiceConfiguration(
            cmsUrl = cmsUrl ?: throw Util.missingProperty("cmsUrl", "cmsUrl", reader),
            environment = environment ?: throw Util.missingProperty("environment", "environment",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CmsServiceConfiguration?) {
        // Null is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cmsUrl")
        stringAdapter.toJson(writer, value_.cmsUrl)
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("CmsServiceConfiguration").append(')') }
}
