/*
 * Converts MaintenanceApiResponse to and from JSON with one Boolean adapter. fromJson keeps only
 * the MAINTENANCE_ENABLED value and skips every other key with its value. It always builds the
 * object through the primary constructor, so a missing key or a JSON null both give a null flag.
 * toJson writes that one key with whatever the property holds.
 */
package gr.dorberen.network_service.model.maintenance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MaintenanceApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("MAINTENANCE_ENABLED")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUnderMaintenance")

    override fun fromJson(reader: JsonReader): MaintenanceApiResponse? {
        var isUnderMaintenance: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key repeats, each read overwrites the last, so the final occurrence wins.
                0 -> isUnderMaintenance = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No presence check is made here; an empty object {} still yields an instance with a null
        // flag.
        return MaintenanceApiResponse(isUnderMaintenance)
    }

    override fun toJson(writer: JsonWriter, value: MaintenanceApiResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MAINTENANCE_ENABLED")
        booleanAdapter.toJson(writer, value.isUnderMaintenance)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("MaintenanceApiResponse").append(')').toString()
    }
}
