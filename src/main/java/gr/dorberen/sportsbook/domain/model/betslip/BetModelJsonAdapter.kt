/*
 * Converts BetModel objects to and from JSON objects. Most keys carry a "bet" prefix, and two
 * resultLock keys do not. Each value goes through a Moshi adapter for its type. fromJson accepts
 * keys in any order, rejects explicit nulls, skips unknown keys, and records in a bit mask which
 * of the 20 properties appeared. If every property appeared, it calls the BetModel constructor
 * directly. Otherwise it looks up the Kotlin default-argument constructor by reflection once,
 * caches it, and passes the mask so that absent properties take their declared defaults.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The moshi parameter is not stored, so it is used only while the delegate adapters below are
 * resolved. After that, the cached constructor is the only state that changes between calls.
 */
class BetModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BetModel>() {
    // Cached synthetic constructor used when some properties fall back to their defaults
    @Volatile
    private var constructorRef: Constructor<BetModel>? = null

    /**
     * A key's position in this list is the index that selectName returns, and fromJson maps index
     * i to mask bit 1 shl i. For example, "betStake" sits at index 9 and clears bit 0x200.
     * Reordering or inserting a key means renumbering both the when branches and their mask bits,
     * and changing toJson to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "betDocumentId",
            "betBetTypeRef",
            "betOriginalDocumentRef",
            "betText",
            "betStatus",
            "betLines",
            "betLegRefs",
            "betPotentialPayoutType",
            "betPotentialPayoutValue",
            "betStake",
            "betTokenStake",
            "betNetStake",
            "betDecimal",
            "betFreebetTokenRefs",
            "betAccaBoostPotentialReturnValue",
            "betAccaBoostMonetaryValueReceipt",
            "betAccaBoostPercentageReceipt",
            "betMaximumPayout",
            "resultLockAvailable",
            "resultLockQualified"
        )

    /**
     * This one String adapter serves all fourteen String properties, not only documentId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentId")

    /**
     * It is resolved through the primitive int type, but its fromJson still returns a nullable
     * value. That is why the lines branch needs a null check even though the local variable is
     * non-null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "lines")

    /**
     * Shared by legRefs and freebetTokenRefs. Each list is read through Moshi's collection adapter
     * for the parameterized type List<String>.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "legRefs")

    /**
     * Used only for accaBoostPotentialReturnValue, the single Double property.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "accaBoostPotentialReturnValue")

    /**
     * Shared by the two Boolean properties, resultLockAvailable and resultLockQualified.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "resultLockAvailable")

    /**
     * Returns the fixed text "GeneratedJsonAdapter(BetModel)". That text is 20 + 1 + 8 + 1 = 30
     * characters, so the builder capacity of 30 fits it exactly.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("BetModel").append(')')
        }

    /**
     * Expects the reader to be positioned at a JSON object and consumes the whole object. A known
     * key with a null value throws the exception built by Util.unexpectedNull, which names both
     * the Kotlin property and the JSON key. A missing key is allowed and leaves its mask bit set.
     * If a key repeats, the later value overwrites the earlier one and the bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): BetModel {
        // For absent keys, these placeholders are passed to the defaults constructor together with
        // their set mask bits.
        var documentId: String? = null
        var betTypeRef: String? = null
        var originalDocumentRef: String? = null
        var text: String? = null
        var status: String? = null
        // Primitive slots start at 0, 0.0 and false because they cannot hold null. Presence is
        // tracked only by mask0, never by these values.
        var lines: Int = 0
        var legRefs: List<String>? = null
        var potentialPayoutType: String? = null
        var potentialPayoutValue: String? = null
        var stake: String? = null
        var tokenStake: String? = null
        var netStake: String? = null
        var decimal: String? = null
        var freebetTokenRefs: List<String>? = null
        var accaBoostPotentialReturnValue: Double = 0.0
        var accaBoostMonetaryValueReceipt: String? = null
        var accaBoostPercentageReceipt: String? = null
        var maximumPayout: String? = null
        var resultLockAvailable: Boolean = false
        var resultLockQualified: Boolean = false
        // Each set bit marks a property that was not present and keeps its constructor default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of a key listed in options, or -1 for any other key.
            val selection = reader.selectName(options)
            when (selection) {
                -1 -> {
                    // Both the unknown key and its whole value are discarded, including any nested
                    // object or array, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("documentId", "betDocumentId", reader)
                    // Clearing bit 0 marks documentId as present. Since mask0 starts at -1 (all 32
                    // bits set), it becomes 0xFFFFFFFE if this is the first key read.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    betTypeRef = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("betTypeRef", "betBetTypeRef", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    originalDocumentRef = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("originalDocumentRef", "betOriginalDocumentRef", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "betText", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "betStatus", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // The int adapter's result is checked for null like the others, so "betLines":
                    // null throws instead of silently becoming 0.
                    lines = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lines", "betLines", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // An empty JSON array is a present value: it clears bit 0x40 and yields an
                    // empty list rather than the constructor default.
                    legRefs = stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("legRefs", "betLegRefs", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    potentialPayoutType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("potentialPayoutType", "betPotentialPayoutType", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    potentialPayoutValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("potentialPayoutValue", "betPotentialPayoutValue", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    stake = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stake", "betStake", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    tokenStake = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStake", "betTokenStake", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    netStake = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("netStake", "betNetStake", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    decimal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("decimal", "betDecimal", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    freebetTokenRefs = stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freebetTokenRefs", "betFreebetTokenRefs", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    // A present value of 0.0 clears its bit like any other number, so it is kept
                    // even though it equals the placeholder.
                    accaBoostPotentialReturnValue = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accaBoostPotentialReturnValue",
                            "betAccaBoostPotentialReturnValue",
                            reader
                        )
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    accaBoostMonetaryValueReceipt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accaBoostMonetaryValueReceipt",
                            "betAccaBoostMonetaryValueReceipt",
                            reader
                        )
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    accaBoostPercentageReceipt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accaBoostPercentageReceipt",
                            "betAccaBoostPercentageReceipt",
                            reader
                        )
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    maximumPayout = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maximumPayout", "betMaximumPayout", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    // These two keys have no "bet" prefix, so the property name and JSON name
                    // passed to unexpectedNull are identical.
                    resultLockAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultLockAvailable", "resultLockAvailable", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    resultLockQualified = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultLockQualified", "resultLockQualified", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
            }
        }
        // Consumes the closing brace of this object and nothing after it.
        reader.endObject()

        // All 20 properties were present: use the primary constructor directly
        if (mask0 == 0xfff00000.toInt()) {
            // The fast path is reached when bits 0 through 19 are all cleared. Only the upper 12
            // bits of the initial -1 remain, giving 0xFFF00000. Each cast here is to a value that
            // its cleared bit proves was read as non-null. By contrast, if only betLines were
            // missing, mask0 would be 0xFFF00020 and control would fall through to the reflective
            // path.
            return BetModel(
                documentId = documentId as String,
                betTypeRef = betTypeRef as String,
                originalDocumentRef = originalDocumentRef as String,
                text = text as String,
                status = status as String,
                lines = lines,
                legRefs = legRefs as List<String>,
                potentialPayoutType = potentialPayoutType as String,
                potentialPayoutValue = potentialPayoutValue as String,
                stake = stake as String,
                tokenStake = tokenStake as String,
                netStake = netStake as String,
                decimal = decimal as String,
                freebetTokenRefs = freebetTokenRefs as List<String>,
                accaBoostPotentialReturnValue = accaBoostPotentialReturnValue,
                accaBoostMonetaryValueReceipt = accaBoostMonetaryValueReceipt as String,
                accaBoostPercentageReceipt = accaBoostPercentageReceipt as String,
                maximumPayout = maximumPayout as String,
                resultLockAvailable = resultLockAvailable,
                resultLockQualified = resultLockQualified
            )
        }

        // Some properties are missing: call the synthetic defaults constructor with the mask
        val localConstructor: Constructor<BetModel> = this.constructorRef
            ?: BetModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The parameter types passed to getDeclaredConstructor must list BetModel's primary
        // constructor parameters in order, followed by one Int mask and the
        // DefaultConstructorMarker. A mismatch makes the lookup throw NoSuchMethodException.
        // Twenty properties fit within the single 32-bit mask. Here mask0 fills the Int slot and
        // null fills the marker slot. Exceptions thrown inside the constructor arrive wrapped in
        // InvocationTargetException, as reflection does. Concurrent first calls may each perform
        // the lookup, but the volatile field publishes a complete reference and each lookup yields
        // an equivalent constructor.
        return localConstructor.newInstance(
            documentId,
            betTypeRef,
            originalDocumentRef,
            text,
            status,
            lines,
            legRefs,
            potentialPayoutType,
            potentialPayoutValue,
            stake,
            tokenStake,
            netStake,
            decimal,
            freebetTokenRefs,
            accaBoostPotentialReturnValue,
            accaBoostMonetaryValueReceipt,
            accaBoostPercentageReceipt,
            maximumPayout,
            resultLockAvailable,
            resultLockQualified,
            mask0,
            null
        )
    }

    /**
     * Writes every property in one fixed order that mirrors the options list, so the output always
     * contains all 20 keys whatever their values. A null BetModel throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: BetModel?) {
        // Wrapping this adapter with Moshi's nullSafe() handles null before this method is
        // reached, which is how nullable BetModel values are meant to be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Each written name must equal its entry in options, or a written object would not read
        // back into the same property.
        writer.name("betDocumentId")
        stringAdapter.toJson(writer, value_.documentId)

        writer.name("betBetTypeRef")
        stringAdapter.toJson(writer, value_.betTypeRef)

        writer.name("betOriginalDocumentRef")
        stringAdapter.toJson(writer, value_.originalDocumentRef)

        writer.name("betText")
        stringAdapter.toJson(writer, value_.text)

        writer.name("betStatus")
        stringAdapter.toJson(writer, value_.status)

        writer.name("betLines")
        // Primitive values such as lines, the Double and the two Booleans are boxed when handed to
        // their delegate adapters.
        intAdapter.toJson(writer, value_.lines)

        writer.name("betLegRefs")
        stringListAdapter.toJson(writer, value_.legRefs)

        writer.name("betPotentialPayoutType")
        stringAdapter.toJson(writer, value_.potentialPayoutType)

        writer.name("betPotentialPayoutValue")
        stringAdapter.toJson(writer, value_.potentialPayoutValue)

        writer.name("betStake")
        stringAdapter.toJson(writer, value_.stake)

        writer.name("betTokenStake")
        stringAdapter.toJson(writer, value_.tokenStake)

        writer.name("betNetStake")
        stringAdapter.toJson(writer, value_.netStake)

        writer.name("betDecimal")
        stringAdapter.toJson(writer, value_.decimal)

        writer.name("betFreebetTokenRefs")
        stringListAdapter.toJson(writer, value_.freebetTokenRefs)

        writer.name("betAccaBoostPotentialReturnValue")
        doubleAdapter.toJson(writer, value_.accaBoostPotentialReturnValue)

        writer.name("betAccaBoostMonetaryValueReceipt")
        stringAdapter.toJson(writer, value_.accaBoostMonetaryValueReceipt)

        writer.name("betAccaBoostPercentageReceipt")
        stringAdapter.toJson(writer, value_.accaBoostPercentageReceipt)

        writer.name("betMaximumPayout")
        stringAdapter.toJson(writer, value_.maximumPayout)

        writer.name("resultLockAvailable")
        booleanAdapter.toJson(writer, value_.resultLockAvailable)

        writer.name("resultLockQualified")
        booleanAdapter.toJson(writer, value_.resultLockQualified)

        // Closing the object completes the value. The writer itself is neither flushed nor closed
        // here, which is left to the caller.
        writer.endObject()
    }
}
