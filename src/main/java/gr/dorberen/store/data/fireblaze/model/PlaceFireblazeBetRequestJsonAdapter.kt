/*
 * Converts PlaceFireblazeBetRequest objects to and from JSON objects with five keys, handing each
 * value to a per-field adapter taken from the Moshi instance at construction. fromJson reads each
 * field into a nullable local and uses a bit mask to record whether gameType was read. If gameType
 * was read, it calls the normal constructor; if not, it calls a reflected constructor that fills
 * in the default. That constructor is cached in a volatile field shared by all calls. toJson
 * writes all five keys in a fixed order.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import gr.dorberen.store.data.betting.model.PromotionInfo

import java.lang.reflect.Constructor

import unnamed.BetSlip

class PlaceFireblazeBetRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaceFireblazeBetRequest>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * these strings means reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "retailerId",
        "isecure",
        "gameType",
        "wager",
        "promotionInfo",
    )

    private val retailerIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "retailerId")

    private val isecureAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
        "isecure")

    private val gameTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "gameType")

    private val wagerAdapter: JsonAdapter<BetSlip> = moshi.adapter(BetSlip::class.java, emptySet(), "wager")

    /**
     * Typed as nullable because fromJson accepts a JSON null for promotionInfo, while a null from
     * any of the other four adapters is rejected with unexpectedNull.
     */
    private val promotionInfoAdapter: JsonAdapter<PromotionInfo?> =
        moshi.adapter(PromotionInfo::class.java, emptySet(), "promotionInfo")

    // Synthetic constructor that applies defaults for parameters missing from the JSON
    @Volatile
    private var constructorRef: Constructor<PlaceFireblazeBetRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlaceFireblazeBetRequest)"

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. An explicit null for a
     * required key fails at once, while a missing retailerId, isecure or wager fails only after
     * the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): PlaceFireblazeBetRequest {
        var retailerId: Int? = null
        var isecure: List<Long>? = null
        var gameType: String? = null
        var wager: BetSlip? = null
        var promotionInfo: PromotionInfo? = null
        // Bit cleared for each parameter with a default value that was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> retailerId = retailerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "retailerId", "retailerId", reader)

                1 -> isecure = isecureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isecure",
                    "isecure", reader)

                2 -> {
                    gameType = gameTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameType",
                        "gameType", reader)
                    // mask0 starts as -1 (all bits set); clearing bit 2 turns it into -5, which
                    // records that gameType came from the JSON.
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> wager = wagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wager", "wager",
                    reader)

                // A null here is kept, and if the key never appears promotionInfo stays null
                // without an error.
                4 -> promotionInfo = promotionInfoAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options, so both the name and its value are
                    // consumed to move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals -5 only when the gameType branch ran, and that branch never assigns null,
        // so the cast below cannot fail.
        if (mask0 == (1 shl 2).inv()) {
            // Every defaulted parameter was present, call the constructor directly
            return PlaceFireblazeBetRequest(
                retailerId = retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
                isecure = isecure ?: throw Util.missingProperty("isecure", "isecure", reader),
                gameType = gameType as String,
                wager = wager ?: throw Util.missingProperty("wager", "wager", reader),
                promotionInfo = promotionInfo,
            )
        }
        // mask0 is still -1 here, so bit 2 tells the constructor to supply the default for
        // gameType. The lookup runs once and is reused through constructorRef on later calls.
        val localConstructor: Constructor<PlaceFireblazeBetRequest> = this.constructorRef
            ?: PlaceFireblazeBetRequest::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                BetSlip::class.java,
                PromotionInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The arguments follow the declared parameter order: the five fields, then mask0, then
        // null for the marker slot; gameType is passed as null and replaced by the default.
        return localConstructor.newInstance(
            retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
            isecure ?: throw Util.missingProperty("isecure", "isecure", reader),
            gameType,
            wager ?: throw Util.missingProperty("wager", "wager", reader),
            promotionInfo,
            mask0,
            null,
        )
    }

    /**
     * The adapter does not accept a null object; callers must wrap it with nullSafe() to write
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceFireblazeBetRequest?) {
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
        // Unlike the other fields, this value may be null and is still handed to its adapter, so
        // the key is written whether or not promotion info is present.
        promotionInfoAdapter.toJson(writer, value_.promotionInfo)
        writer.endObject()
    }
}
