/*
 * Converts RemoteFreeGameTriggeredRewards to and from a JSON object with the keys same_day_action,
 * first_loss and five_loses. Reading walks the object once, matches each key against options and
 * passes its value to one shared Int adapter. Writing emits the three keys in a fixed order
 * through the same adapter, so a written object reads back as an equal value.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [RemoteFreeGameTriggeredRewards].
 */
class RemoteFreeGameTriggeredRewardsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFreeGameTriggeredRewards>() {

    /**
     * The key order here sets the indexes that selectName returns: same_day_action is 0,
     * first_loss is 1 and five_loses is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("same_day_action", "first_loss", "five_loses")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sameDayAction")

    override fun fromJson(reader: JsonReader): RemoteFreeGameTriggeredRewards? {
        var sameDayAction: Int? = null
        var firstLoss: Int? = null
        var fiveLoses: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sameDayAction = intAdapter.fromJson(reader)
                }
                1 -> {
                    firstLoss = intAdapter.fromJson(reader)
                }
                2 -> {
                    fiveLoses = intAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped before the loop can go on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its field null, and a repeated key keeps the last value
        // read.
        return RemoteFreeGameTriggeredRewards(
            sameDayAction,
            firstLoss,
            fiveLoses
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameTriggeredRewards?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("same_day_action")
        intAdapter.toJson(writer, value_.sameDayAction)

        writer.name("first_loss")
        intAdapter.toJson(writer, value_.firstLoss)

        writer.name("five_loses")
        intAdapter.toJson(writer, value_.fiveLoses)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(52).apply {
            append("GeneratedJsonAdapter(")
            append("RemoteFreeGameTriggeredRewards")
            append(')')
        }.toString()
    }
}
