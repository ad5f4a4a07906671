/*
 * Reads and writes PowerspinComboCombination as a JSON object with id and index, both of which
 * have constructor defaults. fromJson clears bit 0 or bit 1 of mask0 when the matching field
 * arrives. It calls the constructor directly only if both fields came in, and otherwise uses the
 * cached defaults constructor. Neither field may be JSON null.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerspinComboCombinationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PowerspinComboCombination>() {
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Declared with the boxed Integer type, since a List element cannot be the primitive int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "index")

    private val options: JsonReader.Options = JsonReader.Options.of("id", "index")

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("PowerspinComboCombination").append(')') }

    override fun fromJson(reader: JsonReader): PowerspinComboCombination {
        var id = 0
        var index: List<Int>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    index = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared; a body of {"id":3} alone leaves 0xfffffffe,
        // so index takes its default through reflection.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PowerspinComboCombination(
                id = id,
                index = index as MutableList<Int>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PowerspinComboCombination> =
                this.constructorRef ?: PowerspinComboCombination::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The bits still set in mask0 tell the constructor which of id and index to take from
            // its own defaults, so a missing index arrives as null but ends up as the default
            // empty list.
            return localConstructor.newInstance(
                id,
                index,
                mask0,
                null,
            )
        }
    }

    /**
     * Looked up once, then reused by every later call on this adapter, from any thread.
     */
    @Volatile
    private var constructorRef: Constructor<PowerspinComboCombination>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: PowerspinComboCombination?,
    ) {
        // A null value throws; for a non-null value both fields are written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("index")
        listOfIntAdapter.toJson(writer, value_.index)
        writer.endObject()
    }
}
