/*
 * Converts RemoteLiveDrawAnimation to and from a JSON object with two timestamps and two lists,
 * each list read through a Moshi adapter for a List of its element type. Element conversion goes
 * to whatever adapters the Moshi instance supplies for RemoteLiveDrawStep and RemoteKinoBonus.
 * Missing keys leave properties null, and writing emits all four keys in declaration order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class RemoteLiveDrawAnimationJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteLiveDrawAnimation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startTimestamp", "endTimestamp",
        "steps", "kinoBonus")
    /**
     * One nullable Long adapter serves both startTimestamp and endTimestamp.
     */
    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(),
            "startTimestamp")
    /**
     * Types.newParameterizedType builds the List<RemoteLiveDrawStep> type, so Moshi returns a list
     * adapter that converts each element in turn.
     */
    private val stepsAdapter: JsonAdapter<List<RemoteLiveDrawStep>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteLiveDrawStep::class.java), emptySet(), "steps")
    private val kinoBonusAdapter: JsonAdapter<List<RemoteKinoBonus>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteKinoBonus::class.java), emptySet(), "kinoBonus")

    override fun fromJson(reader: JsonReader): RemoteLiveDrawAnimation {
        reader.beginObject()
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        var steps: List<RemoteLiveDrawStep>? = null
        var kinoBonus: List<RemoteKinoBonus>? = null
        while (reader.hasNext()) {
            // Indexes follow the options order: 0 startTimestamp, 1 endTimestamp, 2 steps, 3
            // kinoBonus; unmatched keys give -1 and are skipped.
            when (reader.selectName(options)) {
                0 -> startTimestamp = longAdapter.fromJson(reader)
                1 -> endTimestamp = longAdapter.fromJson(reader)
                2 -> steps = stepsAdapter.fromJson(reader)
                3 -> kinoBonus = kinoBonusAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLiveDrawAnimation(startTimestamp, endTimestamp, steps, kinoBonus)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLiveDrawAnimation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTimestamp")
        longAdapter.toJson(writer, value_.startTimestamp)
        writer.name("endTimestamp")
        longAdapter.toJson(writer, value_.endTimestamp)
        writer.name("steps")
        stepsAdapter.toJson(writer, value_.steps)
        writer.name("kinoBonus")
        kinoBonusAdapter.toJson(writer, value_.kinoBonus)
        writer.endObject()
    }

    /**
     * 45 equals 21 prefix characters plus 23 for RemoteLiveDrawAnimation plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("RemoteLiveDrawAnimation").append(')') }
}
