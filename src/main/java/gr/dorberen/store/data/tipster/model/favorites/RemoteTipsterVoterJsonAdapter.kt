/*
 * Converts RemoteTipsterVoter to and from a JSON object. It translates the property loyaltyId to
 * the key loyalty_id, while nickname and avatar keep their names. Every field is optional: a
 * missing or null key leaves that property null. Unrecognised keys are skipped. Writing emits the
 * three keys in a fixed order using a single shared string adapter.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterVoterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTipsterVoter>() {
    /**
     * selectName returns 0, 1 or 2 in this order, so reordering these names would silently swap
     * fields in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("loyalty_id", "nickname", "avatar")

    /**
     * One nullable string adapter serves all three fields. The loyaltyId argument is only the
     * field name Moshi reports if the lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "loyaltyId")

    override fun fromJson(reader: JsonReader): RemoteTipsterVoter {
        var loyaltyId: String? = null
        var nickname: String? = null
        var avatar: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A later duplicate key overwrites the earlier value; for example, two nickname keys
            // keep the second.
            when (reader.selectName(options)) {
                0 -> loyaltyId = nullableStringAdapter.fromJson(reader)
                1 -> nickname = nullableStringAdapter.fromJson(reader)
                2 -> avatar = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterVoter(
            loyaltyId,
            nickname,
            avatar,
        )
    }

    /**
     * Writing a null voter throws. Null fields are handed to the string adapter rather than being
     * omitted here.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteTipsterVoter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loyalty_id")
        nullableStringAdapter.toJson(writer, value_.loyaltyId)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteTipsterVoter)"
}
