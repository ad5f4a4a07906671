/*
 * Converts RemoteFireblaze to and from a JSON object using Moshi adapters built once in the
 * constructor. Reading accepts keys in any order and fills locals that start as null, so an absent
 * key leaves its property null; writing always emits all four keys in a fixed order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class RemoteFireblazeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFireblaze>() {
    /**
     * The position of each name here sets the index matched in fromJson: 0 hotNumbers, 1
     * bonusRound, 2 bonusMultiplier, 3 doublerStep.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hotNumbers", "bonusRound",
        "bonusMultiplier", "doublerStep")
    private val hotNumbersAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "hotNumbers")
    private val bonusRoundAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "bonusRound")
    private val bonusMultiplierAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(),
            "bonusMultiplier")

    override fun fromJson(reader: JsonReader): RemoteFireblaze {
        reader.beginObject()
        var hotNumbers: List<Int>? = null
        var bonusRound: Boolean? = null
        var bonusMultiplier: Int? = null
        var doublerStep: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for a key not in the list; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> hotNumbers = hotNumbersAdapter.fromJson(reader)
                1 -> bonusRound = bonusRoundAdapter.fromJson(reader)
                2 -> bonusMultiplier = bonusMultiplierAdapter.fromJson(reader)
                // doublerStep is also a nullable Boolean, so it reuses the bonusRound adapter
                // instead of keeping its own.
                3 -> doublerStep = bonusRoundAdapter.fromJson(reader)
                else -> {
                    // Both the unknown name and its whole value are consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFireblaze(hotNumbers, bonusRound, bonusMultiplier, doublerStep)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFireblaze?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotNumbers")
        hotNumbersAdapter.toJson(writer, value_.hotNumbers)
        writer.name("bonusRound")
        bonusRoundAdapter.toJson(writer, value_.bonusRound)
        writer.name("bonusMultiplier")
        bonusMultiplierAdapter.toJson(writer, value_.bonusMultiplier)
        writer.name("doublerStep")
        bonusRoundAdapter.toJson(writer, value_.doublerStep)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact output length: 21 for the prefix, 15 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("RemoteFireblaze").append(')') }
}
