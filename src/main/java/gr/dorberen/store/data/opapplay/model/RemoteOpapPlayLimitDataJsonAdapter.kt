/*
 * Maps a six-field limit record between a JSON object and RemoteOpapPlayLimitData, where every
 * field is nullable. fromJson matches each key against a prepared options list and passes its
 * value to one of two shared delegates, one for strings and one for boxed longs. toJson writes all
 * six keys back in a fixed order through the same two delegates.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayLimitDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayLimitData>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson must keep this exact order.
     */
    private val options = JsonReader.Options.of(
        "userId",
        "startDate",
        "endDate",
        "period",
        "type",
        "value",
    )

    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "userId",
    )

    private val longAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "startDate",
    )

    override fun fromJson(reader: JsonReader): RemoteOpapPlayLimitData {
        reader.beginObject()
        var userId: String? = null
        var startDate: Long? = null
        var endDate: Long? = null
        var period: String? = null
        var type: String? = null
        var value: Long? = null

        // A key missing from the input leaves its field null, and a key seen twice keeps its last
        // value; for example, a second "period" entry overwrites the first.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                1 -> startDate = longAdapter.fromJson(reader)
                2 -> endDate = longAdapter.fromJson(reader)
                3 -> period = stringAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                5 -> value = longAdapter.fromJson(reader)
                -1 -> {
                    // A name not in options returns -1, and both the name and its value are
                    // skipped so reading can continue past fields this model lacks.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayLimitData(
            userId = userId,
            startDate = startDate,
            endDate = endDate,
            period = period,
            type = type,
            value = value,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayLimitData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("startDate")
        longAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        longAdapter.toJson(writer, value.endDate)
        writer.name("period")
        stringAdapter.toJson(writer, value.period)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        longAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteOpapPlayLimitData)"
}
