/*
 * Converts TipsterFavoriteUsersRequest to and from a JSON object holding a single optional id.
 * Reading skips any key other than id and yields null when id is absent or JSON null. Writing
 * always emits the id name followed by the value from the string adapter.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TipsterFavoriteUsersRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TipsterFavoriteUsersRequest>() {
    /**
     * Only id is recognised; selectName gives 0 for it and -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): TipsterFavoriteUsersRequest {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If id repeats, the last value wins.
                0 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TipsterFavoriteUsersRequest(
            id,
        )
    }

    /**
     * A null request throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TipsterFavoriteUsersRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TipsterFavoriteUsersRequest)"
}
