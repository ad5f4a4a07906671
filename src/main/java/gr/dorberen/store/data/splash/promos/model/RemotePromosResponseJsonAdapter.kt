/*
 * Converts the promos response between JSON and RemotePromosResponse for Moshi. Only the key
 * splash is read, into banners, through a List<RemoteBanner> adapter that decodes each element
 * with the banner adapter. Other keys are skipped, and a missing splash leaves banners null.
 */
package gr.dorberen.store.data.splash.promos.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemotePromosResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePromosResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("splash")

    /**
     * Built from a parameterized List type so that Moshi supplies a collection adapter rather than
     * a single-object one.
     */
    private val bannersAdapter: JsonAdapter<List<RemoteBanner>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteBanner::class.java),
        emptySet(), "banners")

    override fun fromJson(reader: JsonReader): RemotePromosResponse {
        var banners: List<RemoteBanner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> banners = bannersAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePromosResponse(
            banners = banners
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePromosResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was" +
                    " null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("splash")
        bannersAdapter.toJson(writer, value_.banners)
        writer.endObject()
    }

    /**
     * 42 is exactly 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemotePromosResponse").append(')')
    }
}
