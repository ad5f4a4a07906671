/*
 * Converts FireblazePanel to and from a JSON object with the keys requested, selection and
 * quickPick, reading them in any order and skipping unknown keys. fromJson fills locals field by
 * field. It then builds the panel directly when requested was present, or through a constructor
 * looked up by reflection that applies requested's default when it was absent. toJson writes the
 * three keys in fixed order through the same per-field adapters.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FireblazePanelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FireblazePanel>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requested", "selection",
        "quickPick")

    private val requestedAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "requested")

    private val selectionAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "selection")

    private val quickPickAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "quickPick")

    /**
     * Looked up the first time an object lacks requested and reused after that; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<FireblazePanel>? = null

    override fun fromJson(reader: JsonReader): FireblazePanel {
        var requested: Int? = 0
        var selection: List<Int>? = null
        var quickPick: Boolean? = null
        // Bit flags for defaulted parameters: -1 has every bit set, and -2 clears only the lowest
        // bit, which stands for requested.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requested = requestedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requested",
                            "requested", reader)
                    // requested was present, so its default is not needed
                    mask0 = -2
                }
                1 -> selection = selectionAdapter.fromJson(reader)
                2 -> quickPick = quickPickAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return FireblazePanel(
                    requested = requested as Int,
                    selection = selection,
                    quickPick = quickPick
            )
        }
        // requested was absent: use the synthetic constructor so the declared default applies
        val localConstructor: Constructor<FireblazePanel> = this.constructorRef
            ?: FireblazePanel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For input {"selection":[1,2]} mask0 stays -1, requested is passed as its placeholder 0,
        // and the final null fills the marker slot.
        return localConstructor.newInstance(requested, selection, quickPick, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FireblazePanel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requested")
        requestedAdapter.toJson(writer, value_.requested)
        writer.name("selection")
        selectionAdapter.toJson(writer, value_.selection)
        writer.name("quickPick")
        quickPickAdapter.toJson(writer, value_.quickPick)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("FireblazePanel").append(')')
        }
}
