/*
 * Maps PowerspinComboInfo to and from a JSON object of three optional lists. Every field accepts
 * JSON null, so fromJson only tracks which names appear: each name seen clears its bit in mask0.
 * The final mask decides between the direct constructor and the reflective defaults constructor
 * cached in constructorRef. toJson writes all three names in a fixed order.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerspinComboInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PowerspinComboInfo>() {
    private val nullableListOfPowerspinComboCombinationAdapter: JsonAdapter<List<PowerspinComboCombination>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PowerspinComboCombination::class.java), emptySet(), "systems")

    /**
     * Shared by betTypes and additionalRequested, which have the same List<Int> type.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "betTypes")

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "systems",
            "betTypes",
            "additionalRequested",
        )

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("PowerspinComboInfo").append(')') }

    override fun fromJson(reader: JsonReader): PowerspinComboInfo {
        var systems: List<PowerspinComboCombination>? = null
        var betTypes: List<Int>? = null
        var additionalRequested: List<Int>? = null
        // Bit 0 tracks systems, bit 1 betTypes and bit 2 additionalRequested, matching their
        // constructor positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result is kept and still counts as present, which gives the same
                    // value as the null default.
                    systems = nullableListOfPowerspinComboCombinationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    betTypes = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    additionalRequested = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three names appeared;
        // {"systems":[]} alone leaves 0xfffffffe and takes the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PowerspinComboInfo(
                systems = systems as List<PowerspinComboCombination>?,
                betTypes = betTypes as List<Int>?,
                additionalRequested = additionalRequested as List<Int>?,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PowerspinComboInfo> =
                this.constructorRef ?: PowerspinComboInfo::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The leftover bits make the constructor substitute its defaults for the missing
            // lists; since every default is null, the result equals what the direct call would
            // build.
            return localConstructor.newInstance(
                systems,
                betTypes,
                additionalRequested,
                mask0,
                null,
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<PowerspinComboInfo>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: PowerspinComboInfo?,
    ) {
        // A null value throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("systems")
        nullableListOfPowerspinComboCombinationAdapter.toJson(writer, value_.systems)
        writer.name("betTypes")
        nullableListOfIntAdapter.toJson(writer, value_.betTypes)
        writer.name("additionalRequested")
        nullableListOfIntAdapter.toJson(writer, value_.additionalRequested)
        writer.endObject()
    }
}
