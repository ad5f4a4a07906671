/*
 * Reads and writes one live draw step as a JSON object with Moshi, mapping six fixed keys onto the
 * nullable fields of RemoteLiveDrawStep. The key list, its positional indices and the branches in
 * fromJson must stay in the same order. Per-type adapters are fetched once from the Moshi instance
 * in the constructor and reused on every call, and the nested sideBets object is handed to its own
 * adapter.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class RemoteLiveDrawStepJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLiveDrawStep>() {
    /**
     * The index of each name here is what selectName returns, so inserting or reordering a name
     * shifts every branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hopToNumber",
        "bonusNumber",
        "winningNumber",
        "duration",
        "wheelDelayAnimation",
        "sideBets"
    )
    /**
     * Shared by both integer keys, hopToNumber and duration.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "hopToNumber")
    /**
     * Shared by both boolean keys, bonusNumber and winningNumber.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bonusNumber")
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "wheelDelayAnimation")
    private val sideBetsAdapter: JsonAdapter<RemoteLiveDrawStepSidebets?> =
        moshi.adapter(RemoteLiveDrawStepSidebets::class.java, emptySet(), "sideBets")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteLiveDrawStep)"
    override fun fromJson(reader: JsonReader): RemoteLiveDrawStep {
        var hopToNumber: Int? = null
        var bonusNumber: Boolean? = null
        var winningNumber: Boolean? = null
        var duration: Int? = null
        var wheelDelayAnimation: Long? = null
        var sideBets: RemoteLiveDrawStepSidebets? = null
        reader.beginObject()
        // Keys absent from the input leave their field null, and a repeated key keeps its last
        // value; for example {"hopToNumber":7,"x":1} gives hopToNumber 7 with every other field
        // null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hopToNumber = integerAdapter.fromJson(reader)
                1 -> bonusNumber = booleanAdapter.fromJson(reader)
                2 -> winningNumber = booleanAdapter.fromJson(reader)
                3 -> duration = integerAdapter.fromJson(reader)
                4 -> wheelDelayAnimation = longAdapter.fromJson(reader)
                5 -> sideBets = sideBetsAdapter.fromJson(reader)
                -1 -> {
                    // For unknown keys (selectName returns -1), both the name and the value are
                    // consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLiveDrawStep(
            hopToNumber = hopToNumber,
            bonusNumber = bonusNumber,
            winningNumber = winningNumber,
            duration = duration,
            wheelDelayAnimation = wheelDelayAnimation,
            sideBets = sideBets
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLiveDrawStep?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All six keys are written in a fixed order even when a field is null; whether a null
        // entry appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("hopToNumber")
        integerAdapter.toJson(writer, value_.hopToNumber)
        writer.name("bonusNumber")
        booleanAdapter.toJson(writer, value_.bonusNumber)
        writer.name("winningNumber")
        booleanAdapter.toJson(writer, value_.winningNumber)
        writer.name("duration")
        integerAdapter.toJson(writer, value_.duration)
        writer.name("wheelDelayAnimation")
        longAdapter.toJson(writer, value_.wheelDelayAnimation)
        writer.name("sideBets")
        sideBetsAdapter.toJson(writer, value_.sideBets)
        writer.endObject()
    }
}
