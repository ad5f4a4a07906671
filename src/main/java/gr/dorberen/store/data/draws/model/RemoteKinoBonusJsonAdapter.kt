/*
 * Converts RemoteKinoBonus to and from a JSON object with three keys, using Moshi adapters created
 * once per adapter instance. Reading takes keys in any order and starts every property at null, so
 * missing keys stay null; writing emits bonus, disappearanceNumbersOrder and disappearanceMs in
 * that order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class RemoteKinoBonusJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteKinoBonus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bonus",
        "disappearanceNumbersOrder", "disappearanceMs")
    /**
     * One nullable Int adapter serves both bonus and disappearanceMs, since both are Int?
     * properties.
     */
    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "bonus")
    private val disappearanceNumbersOrderAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "disappearanceNumbersOrder")

    override fun fromJson(reader: JsonReader): RemoteKinoBonus {
        reader.beginObject()
        var bonus: Int? = null
        var disappearanceNumbersOrder: List<Int>? = null
        var disappearanceMs: Int? = null
        while (reader.hasNext()) {
            // Indexes follow the options list: 0 bonus, 1 disappearanceNumbersOrder, 2
            // disappearanceMs; any other key gives -1 and falls to the skip branch.
            when (reader.selectName(options)) {
                0 -> bonus = integerAdapter.fromJson(reader)
                1 ->
                        disappearanceNumbersOrder = disappearanceNumbersOrderAdapter.fromJson(reader)
                2 -> disappearanceMs = integerAdapter.fromJson(reader)
                else -> {
                    // Skipping both the name and the value passes over any nested content of an
                    // unknown key in one step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteKinoBonus(bonus, disappearanceNumbersOrder, disappearanceMs)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteKinoBonus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bonus")
        integerAdapter.toJson(writer, value_.bonus)
        writer.name("disappearanceNumbersOrder")
        disappearanceNumbersOrderAdapter.toJson(writer, value_.disappearanceNumbersOrder)
        writer.name("disappearanceMs")
        integerAdapter.toJson(writer, value_.disappearanceMs)
        writer.endObject()
    }

    /**
     * 37 matches the output length: 21 for the prefix, 15 for RemoteKinoBonus and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("RemoteKinoBonus").append(')') }
}
