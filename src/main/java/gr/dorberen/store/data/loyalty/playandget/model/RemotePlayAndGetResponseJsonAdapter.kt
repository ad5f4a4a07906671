/*
 * Reads and writes RemotePlayAndGetResponse as a JSON object with the keys "pngs" and "user_pngs".
 * Each value is handed to a delegate adapter that is obtained once from the Moshi instance at
 * construction. fromJson walks the object's names and matches them against a prebuilt options
 * table, keeping whatever it read for each key. toJson writes both keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemotePlayAndGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePlayAndGetResponse>() {
    /**
     * The index of each name here is the number matched in fromJson's when, so reordering these
     * names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pngs", "user_pngs")

    /**
     * Built from a parameterized List<RemotePlayAndGet> type so that Moshi resolves the element
     * adapter. The last argument names the property in lookup failure messages.
     */
    private val playAndGetsAdapter: JsonAdapter<List<RemotePlayAndGet>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemotePlayAndGet::class.java), emptySet(), "playAndGets")

    /**
     * Keys under "user_pngs" become string map keys, and each value is read as a
     * RemotePlayAndProgress object.
     */
    private val userProgressAdapter: JsonAdapter<Map<String, RemotePlayAndProgress>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, RemotePlayAndProgress::class.java), emptySet(), "userProgress")

    override fun fromJson(reader: JsonReader): RemotePlayAndGetResponse {
        // These stay null when their key is absent. A repeated key overwrites the earlier value,
        // so the last one wins.
        var playAndGets: List<RemotePlayAndGet>? = null
        var userProgress: Map<String, RemotePlayAndProgress>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 or 1 for a listed name and -1 otherwise, and it does not
            // consume an unlisted name.
            when (reader.selectName(options)) {
                0 -> playAndGets = playAndGetsAdapter.fromJson(reader)
                1 -> userProgress = userProgressAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed, because skipping only the name would leave its value
                    // to be read as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePlayAndGetResponse(
            playAndGets = playAndGets,
            userProgress = userProgress
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePlayAndGetResponse?): Unit {
        // A null response cannot be written directly; callers that need null support wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pngs")
        playAndGetsAdapter.toJson(writer, value_.playAndGets)
        writer.name("user_pngs")
        userProgressAdapter.toJson(writer, value_.userProgress)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is the exact result length: 21 characters for the prefix, 24 for the class
        // name and 1 for the parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("RemotePlayAndGetResponse")
            append(')')
        }
    }
}
