/*
 * Maps a JSON object onto VirtualsApiModel and back through Moshi's streaming reader and writer.
 * fromJson walks the object's keys once, matches each against a fixed name table, hands the value
 * to a per-type child adapter and builds the model from whatever it collected. toJson writes the
 * seven keys in a fixed order through the same child adapters. Every field is optional: a key that
 * is absent or null leaves that constructor argument null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


class VirtualsApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<VirtualsApiModel>() {
    /**
     * Key positions here must match the branch numbers in fromJson, because selectName returns the
     * index of the matched key; reordering this list without renumbering the branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "imageSportId",
            "classes", "localizations", "displayOrder", "streams", "eventsLimit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val classesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "classes")

    private val localizationsAdapter: JsonAdapter<Localizations> = moshi.adapter(Localizations::class.java,
            emptySet(), "localizations")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can decode to
     * null; this one adapter serves both displayOrder and eventsLimit.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "displayOrder")

    private val streamsAdapter: JsonAdapter<List<VirtualStreams>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, VirtualStreams::class.java), emptySet(), "streams")

    override fun fromJson(reader: JsonReader): gr.dorberen.network_service.model.cms_models.VirtualsApiModel {
        reader.beginObject()
        var code: String? = null
        var imageSportId: String? = null
        var classes: List<String>? = null
        var localizations: Localizations? = null
        var displayOrder: Int? = null
        var streams: List<VirtualStreams>? = null
        var eventsLimit: Int? = null
        // Keys may arrive in any order, and if a key repeats, the later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                1 -> imageSportId = stringAdapter.fromJson(reader)
                2 -> classes = classesAdapter.fromJson(reader)
                3 -> localizations = localizationsAdapter.fromJson(reader)
                4 -> displayOrder = integerAdapter.fromJson(reader)
                5 -> streams = streamsAdapter.fromJson(reader)
                6 -> eventsLimit = integerAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for a key not in options, so the name and its whole
                    // value, nested or not, are both skipped to keep the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no required-field check: for input {"code":"X"} the model gets code X and null
        // for the other six arguments.
        return gr.dorberen.network_service.model.cms_models.VirtualsApiModel(code, imageSportId, classes,
                localizations, displayOrder, streams, eventsLimit)
    }

    override fun toJson(writer: JsonWriter, value_: gr.dorberen.network_service.model.cms_models.VirtualsApiModel?) {
        // A null model is rejected outright; callers that need null support wrap this adapter with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written every time, in this order; a null field is still passed to
        // its child adapter as null.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("imageSportId")
        stringAdapter.toJson(writer, value_.imageSportId)
        writer.name("classes")
        classesAdapter.toJson(writer, value_.classes)
        writer.name("localizations")
        localizationsAdapter.toJson(writer, value_.localizations)
        writer.name("displayOrder")
        integerAdapter.toJson(writer, value_.displayOrder)
        writer.name("streams")
        streamsAdapter.toJson(writer, value_.streams)
        writer.name("eventsLimit")
        integerAdapter.toJson(writer, value_.eventsLimit)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VirtualsApiModel)"
    }
}
