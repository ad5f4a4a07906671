/*
 * Converts between a JSON object and StoriesApiResponse with Moshi. The constructor asks the Moshi
 * instance once for one delegate adapter per value type. fromJson walks the object's keys, matches
 * each against the options table by index, hands the value to the matching delegate, and builds
 * the response from whatever it collected. toJson writes the nine keys in a fixed order through
 * the same delegates. Every property is nullable, so an absent key simply stays null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.reusable.Image
import gr.dorberen.network_service.model.reusable.Source

class StoriesApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesApiResponse>() {
    /**
     * Each name's position here is the index that selectName returns. The when branches in
     * fromJson depend on this order, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "title", "subTitle", "description", "image",
            "buttons", "scheduler", "avatarImage", "layout")
    /**
     * This one String adapter serves all five string keys (id, title, subTitle, description and
     * layout), not only id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(),
            "id")
    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(),
            "image")
    private val buttonsAdapter: JsonAdapter<List<Button>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Button::class.java), emptySet(), "buttons")
    private val schedulerAdapter: JsonAdapter<Scheduler?> = moshi.adapter(Scheduler::class.java, emptySet(),
            "scheduler")
    private val avatarImageAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java,
            emptySet(), "avatarImage")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoriesApiResponse)"
    }

    override fun fromJson(reader: JsonReader): StoriesApiResponse {
        var id: String? = null
        var title: String? = null
        var subTitle: String? = null
        var description: String? = null
        var image: Image? = null
        var buttons: List<Button>? = null
        var scheduler: Scheduler? = null
        var avatarImage: Source? = null
        var layout: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options and does not consume it,
            // which is why skipName comes before skipValue. A repeated key overwrites the earlier
            // value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> subTitle = stringAdapter.fromJson(reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> image = imageAdapter.fromJson(reader)
                5 -> buttons = buttonsAdapter.fromJson(reader)
                6 -> scheduler = schedulerAdapter.fromJson(reader)
                7 -> avatarImage = avatarImageAdapter.fromJson(reader)
                8 -> layout = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input arrives here as null; for example, {"id":"7"} yields a
        // response with only id set.
        return StoriesApiResponse(
                id, title, subTitle, description, image, buttons,
                scheduler, avatarImage, layout)
    }

    override fun toJson(writer: JsonWriter, value_: StoriesApiResponse?) {
        // A null response is refused here instead of being written as JSON null; callers can only
        // get null support by wrapping the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. The delegates write JSON null, and a
        // writer that does not serialize nulls drops that value together with its name.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("buttons")
        buttonsAdapter.toJson(writer, value_.buttons)
        writer.name("scheduler")
        schedulerAdapter.toJson(writer, value_.scheduler)
        writer.name("avatarImage")
        avatarImageAdapter.toJson(writer, value_.avatarImage)
        writer.name("layout")
        stringAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }
}
