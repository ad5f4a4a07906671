/*
 * Converts RemoteTipsterFavoriteUsersResponse to and from a JSON object whose only recognised key
 * is voters. The list adapter is built once per instance from a parameterized List type. Each
 * voter element is handled by whatever adapter Moshi resolves for RemoteTipsterVoter. Reading
 * keeps the last voters value seen and skips unknown keys. Writing always emits the voters name,
 * then the list or null.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterFavoriteUsersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTipsterFavoriteUsersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("voters")

    /**
     * Building the parameterized List type lets Moshi create a collection adapter that hands each
     * array element to the RemoteTipsterVoter adapter.
     */
    private val nullableListOfRemoteTipsterVoterAdapter: JsonAdapter<List<RemoteTipsterVoter>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteTipsterVoter::class.java,
            ),
            emptySet(),
            "voters",
        )

    override fun fromJson(reader: JsonReader): RemoteTipsterFavoriteUsersResponse {
        var voters: List<RemoteTipsterVoter>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null leaves voters null, and a repeated voters key overwrites the earlier
                // list.
                0 -> voters = nullableListOfRemoteTipsterVoterAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterFavoriteUsersResponse(
            voters,
        )
    }

    /**
     * The non-null check guards the direct call. How a null voters field is emitted is left to the
     * list adapter and the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteTipsterFavoriteUsersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voters")
        nullableListOfRemoteTipsterVoterAdapter.toJson(writer, value_.voters)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteTipsterFavoriteUsersResponse)"
}
