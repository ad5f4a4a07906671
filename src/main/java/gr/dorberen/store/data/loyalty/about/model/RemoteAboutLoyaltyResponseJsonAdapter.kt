/*
 * Decodes and encodes RemoteAboutLoyaltyResponse by handing the single "about" key to the adapter
 * Moshi supplies for RemoteLoyaltyAboutContent. Other keys at this level are skipped, so an object
 * without "about" yields a response whose about is null.
 */
package gr.dorberen.store.data.loyalty.about.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteAboutLoyaltyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteAboutLoyaltyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("about")

    private val nullableRemoteLoyaltyAboutContentAdapter:
        JsonAdapter<RemoteLoyaltyAboutContent?> = moshi.adapter(RemoteLoyaltyAboutContent::class.java,
            emptySet(), "about")

    public override fun fromJson(reader: JsonReader): RemoteAboutLoyaltyResponse {
        var about: RemoteLoyaltyAboutContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "about" also lands here and leaves about null, because the
                // nested adapter accepts nulls.
                0 -> about = nullableRemoteLoyaltyAboutContentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAboutLoyaltyResponse(
            about = about,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteAboutLoyaltyResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("about")
        // A null about goes to the nested adapter, which accepts it instead of throwing like the
        // check above.
        nullableRemoteLoyaltyAboutContentAdapter.toJson(writer, value_.about)
        writer.endObject()
    }

    /**
     * 48 is the length of "GeneratedJsonAdapter(RemoteAboutLoyaltyResponse)", that is 21 + 26 + 1.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RemoteAboutLoyaltyResponse").append(')')
    }
}
