/*
 * Converts RemoteFreeGameParticipationsTemplate to and from JSON with Moshi, sharing one child
 * adapter per field type. fromJson reads names in any order, matches each by index against
 * options, keeps the last value seen per field and builds the template once the object closes.
 * toJson rejects a null template and writes all seven keys in declared order, passing null fields
 * to their adapters.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteFreeGameParticipationsTemplateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteFreeGameParticipationsTemplate>() {
    /**
     * Positions here are the indices selectName returns, so reordering names without also
     * reordering the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "description",
            "title",
            "button",
            "type",
            "background",
            "deeplink")
    /**
     * Int::class.javaObjectType requests the boxed Integer type, matching the nullable Int? field.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "id")
    /**
     * Created under the name "description" but reused for description, title and button.
     */
    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
            moshi.adapter<RemoteLocaleString?>(RemoteLocaleString::class.java, emptySet(),
            "description")
    /**
     * Shared by both type and deeplink.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "type")
    private val backgroundLocaleAdapter: JsonAdapter<RemoteFreeGameParticipationsBackgroundLocale?> =
            moshi.adapter<RemoteFreeGameParticipationsBackgroundLocale?>(RemoteFreeGameParticipationsBackgroundLocale::class.java,
            emptySet(), "background")

    override fun fromJson(reader: JsonReader): RemoteFreeGameParticipationsTemplate {
        var id: Int? = null
        var description: RemoteLocaleString? = null
        var title: RemoteLocaleString? = null
        var button: RemoteLocaleString? = null
        var type: String? = null
        var background: RemoteFreeGameParticipationsBackgroundLocale? = null
        var deeplink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value; a name that never appears leaves
                // its field null, as every field is nullable.
                0 -> id = integerAdapter.fromJson(reader)
                1 -> description = localeStringAdapter.fromJson(reader)
                2 -> title = localeStringAdapter.fromJson(reader)
                3 -> button = localeStringAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                5 -> background = backgroundLocaleAdapter.fromJson(reader)
                6 -> deeplink = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // entry, so extra fields from the server are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameParticipationsTemplate(
            id = id,
            description = description,
            title = title,
            button = button,
            type = type,
            background = background,
            deeplink = deeplink,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameParticipationsTemplate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("description")
        localeStringAdapter.toJson(writer, value.description)
        writer.name("title")
        localeStringAdapter.toJson(writer, value.title)
        writer.name("button")
        localeStringAdapter.toJson(writer, value.button)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("background")
        backgroundLocaleAdapter.toJson(writer, value.background)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.endObject()
    }

    /**
     * 58 only presizes the builder; the result is a fixed label naming the adapted class.
     */
    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("RemoteFreeGameParticipationsTemplate")
                    .append(')')
        }
}
