/*
 * Converts KinoPanel to and from JSON. Both properties have defaults, so fromJson tracks in a
 * two-bit mask which keys it read. When both appear, it calls the constructor directly. Otherwise
 * it calls a cached reflective constructor that fills in requested = 1 or an empty selection. Null
 * values for either key are rejected rather than defaulted.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KinoPanelJsonAdapter(moshi: Moshi) : JsonAdapter<KinoPanel>() {

    /**
     * The constructor is cached after the first lookup, and a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<KinoPanel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("requested", "selection")

    private val requestedAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "requested")
    private val selectionAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "selection"
    )

    override fun fromJson(reader: JsonReader): KinoPanel {
        // The values 0 and null are placeholders that the mask path replaces with defaults when a
        // key is absent.
        var requested: Int? = 0
        var selection: List<Int>? = null

        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requested = requestedAdapter.fromJson(reader)
                    if (requested == null) throw Util.unexpectedNull("requested", "requested", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    selection = selectionAdapter.fromJson(reader)
                    if (selection == null) throw Util.unexpectedNull("selection", "selection", reader)
                    // Bit 1 stands for selection and bit 0 for requested, following the parameter
                    // order.
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -0x4 is 0xfffffffc, with both low bits cleared; the cast holds because selection's bit
        // is cleared only after its non-null check.
        if (mask == -0x4) {
            return KinoPanel(
                requested = requested!!,
                selection = selection as List<Int>
            )
        }

        val localConstructor = constructorRef ?: KinoPanel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // For {"selection":[3]}, the mask is 0xfffffffd, so requested becomes 1 and selection
        // stays [3].
        return localConstructor.newInstance(requested, selection, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: KinoPanel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("requested")
        requestedAdapter.toJson(writer, value.requested)
        writer.name("selection")
        selectionAdapter.toJson(writer, value.selection)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("KinoPanel").append(')') }
}
