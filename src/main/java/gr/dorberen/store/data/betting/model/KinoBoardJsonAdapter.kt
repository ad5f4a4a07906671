/*
 * Converts KinoBoard to and from JSON objects through Moshi. fromJson reads keys in any order into
 * nullable locals and records in a bit mask which of the two defaulted properties appeared. It
 * then builds the board with the plain constructor, or, when a default is needed, with a cached
 * reflective constructor that takes the mask. Panels and extended betting go through the adapters
 * Moshi returns for those types. toJson writes all six keys in declaration order.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KinoBoardJsonAdapter(moshi: Moshi) : JsonAdapter<KinoBoard>() {

    /**
     * The reflective constructor is looked up on first use and then reused; it is volatile so
     * other threads see the stored reference, and a race can only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<KinoBoard>? = null

    /**
     * The index of each name here is the value selectName returns, so the when branches below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("boardId", "betType", "multipliers", "panels", "quickPick", "extendedBetting")

    /**
     * This one Int adapter serves boardId, betType and multipliers alike.
     */
    private val boardIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "boardId")
    private val panelsAdapter: JsonAdapter<List<KinoPanel>> = moshi.adapter(Types.newParameterizedType(List::class.java, KinoPanel::class.java), emptySet(), "panels")
    private val quickPickAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "quickPick")
    private val extendedBettingAdapter: JsonAdapter<KinoExtendedBetting> = moshi.adapter(KinoExtendedBetting::class.java, emptySet(), "extendedBetting")

    override fun fromJson(reader: JsonReader): KinoBoard {
        // boardId starts at 0 only as a placeholder; if the key never appears, the mask makes the
        // constructor apply the declared default of 1 instead.
        var boardId: Int? = 0
        var betType: Int? = null
        var multipliers: Int? = null
        var panels: List<KinoPanel>? = null
        var quickPick: Boolean? = null
        var extendedBetting: KinoExtendedBetting? = null

        reader.beginObject()
        // The mask starts as all ones, and a cleared bit marks a parameter that was read: bit 0
        // for boardId and bit 5 for extendedBetting, matching their positions in the constructor.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    boardId = boardIdAdapter.fromJson(reader)
                    if (boardId == null) throw Util.unexpectedNull("boardId", "boardId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                // Required properties fail with a JsonDataException carrying the JSON path on an
                // explicit null; a repeated key simply overwrites the earlier value.
                1 -> betType = boardIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betType", "betType", reader)
                2 -> multipliers = boardIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipliers", "multipliers", reader)
                3 -> panels = panelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panels", "panels", reader)
                4 -> quickPick = quickPickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickPick", "quickPick", reader)
                5 -> {
                    extendedBetting = extendedBettingAdapter.fromJson(reader)
                    // extendedBetting may be null in the JSON, yet its bit is still cleared, so an
                    // explicit null counts as supplied.
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both bits cleared means no default is needed and the ordinary constructor is called; for
        // example, -1 and 0xfffffffe and 0xffffffdf gives 0xffffffde.
        if (mask == 0xffffffde.toInt()) {
            return KinoBoard(
                boardId = boardId!!,
                betType = betType ?: throw Util.missingProperty("betType", "betType", reader),
                multipliers = multipliers ?: throw Util.missingProperty("multipliers", "multipliers", reader),
                panels = panels ?: throw Util.missingProperty("panels", "panels", reader),
                quickPick = quickPick ?: throw Util.missingProperty("quickPick", "quickPick", reader),
                extendedBetting = extendedBetting
            )
        }

        // Otherwise the constructor with an extra Int mask and a marker parameter is used; it
        // fills the parameters whose bits are still set with their defaults, so JSON without
        // boardId yields boardId 1.
        val localConstructor = constructorRef ?: KinoBoard::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            List::class.java, Boolean::class.javaPrimitiveType,
            KinoExtendedBetting::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Missing required properties are still checked here, before the reflective call.
        return localConstructor.newInstance(
            boardId,
            betType ?: throw Util.missingProperty("betType", "betType", reader),
            multipliers ?: throw Util.missingProperty("multipliers", "multipliers", reader),
            panels ?: throw Util.missingProperty("panels", "panels", reader),
            quickPick ?: throw Util.missingProperty("quickPick", "quickPick", reader),
            extendedBetting,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: KinoBoard?) {
        // Null input is rejected, so callers must wrap the adapter with nullSafe() to write
        // nullable values.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("boardId")
        boardIdAdapter.toJson(writer, value.boardId)
        writer.name("betType")
        boardIdAdapter.toJson(writer, value.betType)
        writer.name("multipliers")
        boardIdAdapter.toJson(writer, value.multipliers)
        writer.name("panels")
        panelsAdapter.toJson(writer, value.panels)
        writer.name("quickPick")
        quickPickAdapter.toJson(writer, value.quickPick)
        writer.name("extendedBetting")
        extendedBettingAdapter.toJson(writer, value.extendedBetting)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("KinoBoard").append(')') }
}
