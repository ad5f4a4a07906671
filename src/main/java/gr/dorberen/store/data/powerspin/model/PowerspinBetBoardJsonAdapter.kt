/*
 * Converts PowerspinBetBoard to and from a JSON object with six fields, reading nested values
 * through adapters taken from the supplied Moshi instance. fromJson reads the object once, keeps
 * each value in a local and clears one bit of mask0 for each field that has a constructor default.
 * The final mask chooses between the plain constructor and a defaults constructor that is found by
 * reflection and then cached. betType and multipliers must be present, and only extendedBetting
 * may be JSON null.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerspinBetBoardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PowerspinBetBoard>() {
    /**
     * Shared by boardId, betType and multipliers, since all three are plain Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "boardId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "quickPick")

    private val panelsAdapter: JsonAdapter<List<PowerspinNumbersBet>> = moshi.adapter(Types.newParameterizedType(List::class.java, PowerspinNumbersBet::class.java), emptySet(), "panels")

    private val extendedBettingAdapter: JsonAdapter<PowerspinComboInfo?> = moshi.adapter(PowerspinComboInfo::class.java, emptySet(), "extendedBetting")

    /**
     * The order of these names fixes the indexes that selectName returns, so fromJson branches 0
     * to 5 must follow this order; any name not listed gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "boardId",
            "betType",
            "quickPick",
            "multipliers",
            "panels",
            "extendedBetting",
        )

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("PowerspinBetBoard").append(')') }

    override fun fromJson(reader: JsonReader): PowerspinBetBoard {
        var boardId = 0
        var betType: Int? = null
        var quickPick = false
        var multipliers: Int? = null
        var panels: List<PowerspinNumbersBet>? = null
        var extendedBetting: PowerspinComboInfo? = null
        // Bit i stays set while the field at constructor position i is absent; only bits 0, 2, 4
        // and 5 are ever cleared, so the bits for betType and multipliers always stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    boardId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boardId", "boardId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 ->
                    betType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betType", "betType", reader)
                2 -> {
                    quickPick = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickPick", "quickPick", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 ->
                    multipliers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipliers", "multipliers", reader)
                4 -> {
                    panels = panelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panels", "panels", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // A JSON null is accepted here and still clears bit 5, so an explicit null
                    // replaces the constructor default.
                    extendedBetting = extendedBettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffca is -1 with bits 0, 2, 4 and 5 cleared (1+4+16+32 = 0x35, and 0xff-0x35 =
        // 0xca), so it matches only when boardId, quickPick, panels and extendedBetting all
        // appeared; a body with just betType and multipliers leaves mask0 at -1 and takes the
        // reflective path.
        if (mask0 == 0xffffffca.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PowerspinBetBoard(
                boardId = boardId,
                betType = betType ?: throw Util.missingProperty("betType", "betType", reader),
                quickPick = quickPick,
                multipliers = multipliers ?: throw Util.missingProperty("multipliers", "multipliers", reader),
                panels = panels as List<PowerspinNumbersBet>,
                extendedBetting = extendedBetting,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PowerspinBetBoard> =
                this.constructorRef ?: PowerspinBetBoard::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, PowerspinComboInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is passed as the Kotlin defaults bitmask: for each set bit the constructor
            // uses its own default and ignores the placeholder passed in, such as 0, false or a
            // null panels; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                boardId,
                betType ?: throw Util.missingProperty("betType", "betType", reader),
                quickPick,
                multipliers ?: throw Util.missingProperty("multipliers", "multipliers", reader),
                panels,
                extendedBetting,
                mask0,
                null,
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<PowerspinBetBoard>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: PowerspinBetBoard?,
    ) {
        // A null board throws here rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("boardId")
        intAdapter.toJson(writer, value_.boardId)
        writer.name("betType")
        intAdapter.toJson(writer, value_.betType)
        writer.name("quickPick")
        booleanAdapter.toJson(writer, value_.quickPick)
        writer.name("multipliers")
        intAdapter.toJson(writer, value_.multipliers)
        writer.name("panels")
        panelsAdapter.toJson(writer, value_.panels)
        writer.name("extendedBetting")
        extendedBettingAdapter.toJson(writer, value_.extendedBetting)
        writer.endObject()
    }
}
