/*
 * Reads and writes Handicap as a JSON object with four string properties: outcomeRef,
 * handicapSortRef, handicapHigh and handicapLow. One shared string adapter handles all four. As
 * fromJson finds each property, it clears one bit of a mask. If all four were read, it calls the
 * plain constructor; otherwise it calls a constructor that also takes the mask, found by
 * reflection and cached in a volatile field shared by every call. toJson writes the same four
 * names in a fixed order.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HandicapJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Handicap>() {
    /**
     * selectName returns the index of a name in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("outcomeRef",
            "handicapSortRef", "handicapHigh", "handicapLow")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "outcomeRef")

    @Volatile
    private var cachedConstructor: Constructor<Handicap>? = null

    override fun fromJson(reader: JsonReader): Handicap {
        var outcomeRef: String? = null
        var handicapSortRef: String? = null
        var handicapHigh: String? = null
        var handicapLow: String? = null
        // Each bit cleared marks a property read from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    outcomeRef = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    handicapSortRef = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    handicapHigh = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    handicapLow = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 3 are cleared for outcomeRef through handicapLow, so reading all four turns -1
        // into 0xfffffff0. For example, JSON with only outcomeRef and handicapLow leaves
        // 0xfffffff6, so the else branch runs with bits 1 and 2 still set.
        if (mask == 0xfffffff0.toInt()) {
            return Handicap(outcomeRef, handicapSortRef, handicapHigh, handicapLow)
        } else {
            val localConstructor: Constructor<Handicap>? = this.cachedConstructor
            val constructor = localConstructor ?: Handicap::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
            // In Kotlin's default-argument constructor, each set mask bit asks for that
            // parameter's default value, and the trailing null fills the marker parameter.
            return constructor.newInstance(outcomeRef, handicapSortRef, handicapHigh, handicapLow,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Handicap?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("outcomeRef")
        stringAdapter.toJson(writer, value_.outcomeRef)
        writer.name("handicapSortRef")
        stringAdapter.toJson(writer, value_.handicapSortRef)
        writer.name("handicapHigh")
        stringAdapter.toJson(writer, value_.handicapHigh)
        writer.name("handicapLow")
        stringAdapter.toJson(writer, value_.handicapLow)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Handicap").append(')')
    }
}
