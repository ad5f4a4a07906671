/*
 * Converts RemotePlayAndGetBar to and from JSON. fromJson reads the object key by key, hands
 * "value" and "reward" to boxed Double and Int adapters and skips anything else, then builds the
 * bar from whatever was found. toJson writes both keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePlayAndGetBarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePlayAndGetBar>() {
    /**
     * The position of each name is the index selectName returns, so the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "reward")

    /**
     * Boxed types let a JSON null come through as null instead of failing.
     */
    private val valueAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "value")
    private val rewardAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "reward")

    override fun fromJson(reader: JsonReader): RemotePlayAndGetBar {
        reader.beginObject()
        var value: Double? = null
        var reward: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = valueAdapter.fromJson(reader)

                1 -> reward = rewardAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are dropped, so extra server fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePlayAndGetBar(
            value,
            reward
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePlayAndGetBar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("reward")
        rewardAdapter.toJson(writer, value.reward)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemotePlayAndGetBar)"
}
