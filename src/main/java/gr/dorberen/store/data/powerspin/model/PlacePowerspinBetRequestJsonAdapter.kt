/*
 * Reads and writes PlacePowerspinBetRequest as JSON through one Moshi adapter per field. fromJson
 * accepts fields in any order and skips unknown names. It rejects an explicit null for every field
 * except promotionInfo. A bit mask records which defaulted parameters appeared: if both did, the
 * plain constructor is called; otherwise the Kotlin default-arguments constructor is called
 * reflectively so that missing ones get their declared defaults. toJson writes all five fields in
 * declaration order.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import gr.dorberen.store.data.betting.model.PromotionInfo

import java.lang.reflect.Constructor

class PlacePowerspinBetRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlacePowerspinBetRequest>() {
    /**
     * The position of each name is what selectName returns and what the when branches below match,
     * so reordering this list would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of("retailerId", "isecure", "gameType", "wager",
        "promotionInfo")
    private val retailerIdAdapter = moshi.adapter<Int?>(Int::class.java, emptySet(), "retailerId")
    private val isecureAdapter = moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "isecure")
    private val gameTypeAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "gameType")
    private val wagerAdapter = moshi.adapter<PowerspinWager?>(PowerspinWager::class.java, emptySet(), "wager")
    private val promotionInfoAdapter = moshi.adapter<PromotionInfo?>(PromotionInfo::class.java, emptySet(), "promotionInfo")

    /**
     * The reflective constructor is looked up when first needed and then reused. Volatile makes
     * the stored reference visible to other threads, and a race can at worst repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlacePowerspinBetRequest>? = null
    override fun fromJson(reader: JsonReader): PlacePowerspinBetRequest {
        var retailerId: Int? = null
        var isecure: List<Long>? = null
        var gameType: String? = null
        var wager: PowerspinWager? = null
        var promotionInfo: PromotionInfo? = null
        // Starts with all bits set. Bit n stands for constructor parameter n and is cleared when
        // that defaulted property appears, so a bit still set tells the default constructor to use
        // the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> retailerId = retailerIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("retailerId", "retailerId", reader)
                1 -> isecure = isecureAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isecure", "isecure", reader)
                2 -> {
                    gameType = gameTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gameType", "gameType", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> wager = wagerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wager", "wager", reader)
                4 -> {
                    promotionInfo = promotionInfoAdapter.fromJson(reader)
                    // Bit 4 is promotionInfo. An explicit JSON null still counts as present.
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffeb has only bits 2 and 4 cleared, so this branch runs only when both gameType
        // and promotionInfo were read. gameType cannot be null here, because an explicit null
        // threw earlier.
        if (mask == 0xffffffeb.toInt()) {
            return PlacePowerspinBetRequest(
                retailerId = retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
                isecure = isecure ?: throw Util.missingProperty("isecure", "isecure", reader),
                gameType = gameType as String,
                wager = wager ?: throw Util.missingProperty("wager", "wager", reader),
                promotionInfo = promotionInfo
            )
        } else {
            // Example: JSON without gameType leaves bit 2 set (mask 0xffffffef). Null is then
            // passed for gameType and the constructor substitutes OpapGame.POWERSPIN.gameName. The
            // trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PlacePowerspinBetRequest> =
                this.constructorRef ?:
                PlacePowerspinBetRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, String::class.java, PowerspinWager::class.java, PromotionInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Required properties are checked only after the whole object is read, so an absent
            // retailerId, isecure or wager fails with missingProperty naming it.
            return localConstructor.newInstance(
                retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
                isecure ?: throw Util.missingProperty("isecure", "isecure", reader),
                gameType,
                wager ?: throw Util.missingProperty("wager", "wager", reader),
                promotionInfo,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlacePowerspinBetRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("retailerId")
        retailerIdAdapter.toJson(writer, value_.retailerId)
        writer.name("isecure")
        isecureAdapter.toJson(writer, value_.isecure)
        writer.name("gameType")
        gameTypeAdapter.toJson(writer, value_.gameType)
        writer.name("wager")
        wagerAdapter.toJson(writer, value_.wager)
        writer.name("promotionInfo")
        promotionInfoAdapter.toJson(writer, value_.promotionInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PlacePowerspinBetRequest").append(')')
    }
}
