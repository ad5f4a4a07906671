/*
 * Converts EventOutcome objects to and from JSON objects through Moshi, pairing 33 JSON names
 * one-to-one with EventOutcome's constructor parameters. fromJson matches each name against a
 * JsonReader.Options table and hands the value to one of seven child adapters, which are resolved
 * once at construction and shared. It records which names it saw as cleared bits in two Int masks.
 * When every name was seen it calls the primary constructor directly. Otherwise it reflectively
 * calls the Kotlin default-argument constructor with those masks so absent properties can fall
 * back to their defaults, caching that Constructor in a volatile field. toJson writes all 33
 * properties back in the same fixed order as the options table.
 */
package gr.dorberen.sportsbook.domain.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi is used only while the constructor runs, to resolve the child adapters, and is not kept as
 * a property. After construction the only mutable state is constructorRef.
 */
class EventOutcomeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventOutcome>() {
    /**
     * Each name's position here is the index that selectName returns and that the when branch in
     * fromJson handles. It also fixes the mask bit the field owns: indexes 0 to 31 use bits 0 to
     * 31 of mask1, and index 32 uses bit 0 of mask2. Reordering or inserting a name therefore
     * means renumbering the branches and the mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "eventId", "eventExternalId",
        "sportId", "displayOrder", "name", "description", "prices", "handicapValue", "type", "subType",
        "betAmount", "homeScore", "awayScore", "minHomeScore", "minAwayScore", "inMultiples",
        "eventSuspended", "marketSuspended", "outcomeSuspended", "eventNonDisplayed",
        "marketNonDisplayed", "outcomeNonDisplayed", "priceChanged", "banker", "marketName", "marketId",
        "isDummy", "categoryId", "boosted", "runnerNumber", "groupCode", "places")

    /**
     * A single non-null String adapter reads and writes every required string field, including
     * eventId, name, marketId and groupCode. The "id" name passed here is just the first field
     * that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Int::class.javaPrimitiveType requests the primitive int adapter. It is shared by
     * displayOrder, betAmount and the four score fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "displayOrder")

    /**
     * Building the parameterized List<Price> type lets Moshi find the element adapter for Price,
     * so the whole array is read and written by this one adapter.
     */
    private val pricesAdapter: JsonAdapter<List<Price>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Price::class.java),
            emptySet(), "prices")

    /**
     * One primitive boolean adapter serves all eleven flag fields, from inMultiples through
     * boosted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "inMultiples")

    /**
     * This adapter has the same String type as stringAdapter, but it is declared nullable and
     * fromJson never null-checks its result. A JSON null for categoryId is therefore kept as null.
     */
    private val categoryIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "categoryId")

    /**
     * Int::class.javaObjectType asks for boxed Integer so that runnerNumber can hold null, unlike
     * intAdapter.
     */
    private val runnerNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "runnerNumber")

    /**
     * Unlike pricesAdapter, this list adapter's result is stored without a null check, so
     * "places": null gives a null list.
     */
    private val placesAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "places")

    @Volatile
    private var constructorRef: Constructor<EventOutcome>? = null

    override fun fromJson(reader: JsonReader): EventOutcome {
        // Each local stays null until its name is read. Primitive locals start at 0 or false only
        // because they need some value. When a name is absent, its mask bit stays set and the
        // default-argument constructor is given that placeholder along with the set bit.
        var id: String? = null
        var eventId: String? = null
        var eventExternalId: String? = null
        var sportId: String? = null
        var displayOrder: Int = 0
        var name: String? = null
        var description: String? = null
        var prices: List<Price>? = null
        var handicapValue: String? = null
        var type: String? = null
        var subType: String? = null
        var betAmount: Int = 0
        var homeScore: Int = 0
        var awayScore: Int = 0
        var minHomeScore: Int = 0
        var minAwayScore: Int = 0
        var inMultiples: Boolean = false
        var eventSuspended: Boolean = false
        var marketSuspended: Boolean = false
        var outcomeSuspended: Boolean = false
        var eventNonDisplayed: Boolean = false
        var marketNonDisplayed: Boolean = false
        var outcomeNonDisplayed: Boolean = false
        var priceChanged: Boolean = false
        var banker: Boolean = false
        var marketName: String? = null
        var marketId: String? = null
        var isDummy: Boolean = false
        var categoryId: String? = null
        var boosted: Boolean = false
        var runnerNumber: Int? = null
        var groupCode: String? = null
        var places: List<String>? = null

        // Both masks start as -1 with every bit set, and a cleared bit means that name was read.
        // For example, an object holding only id and name ends with mask1 = 0xFFFFFFDE (bits 0 and
        // 5 cleared) and mask2 = -1.
        var mask1 = -1
        var mask2 = -1
        // The reader must be positioned at a JSON object, or beginObject fails before any field is
        // read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against options and returns its index, or -1 when
            // the name is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown name is consumed unread so the loop can move to the
                    // next name. No mask changes.
                    reader.skipValue()
                }
                0 -> {
                    // For a required field, an explicit JSON null is not stored: the elvis throws
                    // the exception built by Util.unexpectedNull, naming the field and the
                    // reader's path. If a name repeats, the later value overwrites the earlier one
                    // and the bit, already cleared, stays cleared.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Each branch clears the bit equal to its index. Here 0xFFFFFFFE clears bit 0.
                    // The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as Long, and
                    // toInt() narrows it back to the intended 32-bit pattern.
                    mask1 = mask1 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "eventId", reader)
                    mask1 = mask1 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    eventExternalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventExternalId", "eventExternalId", reader)
                    mask1 = mask1 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    sportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sportId", "sportId", reader)
                    mask1 = mask1 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // Index 4 clears bit 4: 0xFFFFFFEF is every bit except 0x10.
                    displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
                    mask1 = mask1 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask1 = mask1 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask1 = mask1 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    // A null prices array throws, but an empty array is accepted and stored as an
                    // empty list.
                    prices = pricesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prices", "prices", reader)
                    mask1 = mask1 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    handicapValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handicapValue", "handicapValue", reader)
                    mask1 = mask1 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask1 = mask1 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    subType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subType", "subType", reader)
                    mask1 = mask1 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    betAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betAmount", "betAmount", reader)
                    mask1 = mask1 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    homeScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeScore", "homeScore", reader)
                    mask1 = mask1 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    awayScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("awayScore", "awayScore", reader)
                    mask1 = mask1 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    minHomeScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minHomeScore", "minHomeScore", reader)
                    mask1 = mask1 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    minAwayScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAwayScore", "minAwayScore", reader)
                    mask1 = mask1 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    inMultiples = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inMultiples", "inMultiples", reader)
                    mask1 = mask1 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    eventSuspended = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventSuspended", "eventSuspended", reader)
                    mask1 = mask1 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    marketSuspended = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketSuspended", "marketSuspended", reader)
                    mask1 = mask1 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    outcomeSuspended = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outcomeSuspended", "outcomeSuspended", reader)
                    mask1 = mask1 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    eventNonDisplayed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventNonDisplayed", "eventNonDisplayed", reader)
                    mask1 = mask1 and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    marketNonDisplayed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketNonDisplayed", "marketNonDisplayed", reader)
                    mask1 = mask1 and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    outcomeNonDisplayed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outcomeNonDisplayed", "outcomeNonDisplayed", reader)
                    mask1 = mask1 and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    priceChanged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceChanged", "priceChanged", reader)
                    mask1 = mask1 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    banker = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banker", "banker", reader)
                    mask1 = mask1 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    marketName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketName", "marketName", reader)
                    mask1 = mask1 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    marketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId", "marketId", reader)
                    mask1 = mask1 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    isDummy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDummy", "isDummy", reader)
                    mask1 = mask1 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    // An explicit null here still clears bit 28. The constructor then receives
                    // null as a supplied value rather than falling back to the default.
                    categoryId = categoryIdAdapter.fromJson(reader)
                    mask1 = mask1 and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    boosted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boosted", "boosted", reader)
                    mask1 = mask1 and 0xDFFFFFFF.toInt()
                }
                30 -> {
                    // As with categoryId, a JSON null is stored as a present value and clears bit
                    // 30.
                    runnerNumber = runnerNumberAdapter.fromJson(reader)
                    mask1 = mask1 and 0xBFFFFFFF.toInt()
                }
                31 -> {
                    groupCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupCode", "groupCode", reader)
                    // Bit 31 is the sign bit. 0x7FFFFFFF already fits in an Int, so no toInt() is
                    // needed. Once every name 0 to 30 has also been read, mask1 becomes exactly 0.
                    mask1 = mask1 and 0x7FFFFFFF
                }
                32 -> {
                    places = placesAdapter.fromJson(reader)
                    // -0x2 is the two's-complement pattern 0xFFFFFFFE, so only bit 0 is cleared.
                    // Bits 1 to 31 of mask2 are never touched.
                    mask2 = mask2 and -0x2
                }
                else -> { /* No-op */ }
            }
        }
        // endObject consumes the closing brace so the reader is left just after this object for
        // whatever encloses it.
        reader.endObject()

        // mask1 == 0 means all indexes 0 to 31 were read, and mask2 == -2 means places was read as
        // well. On this path each required string was assigned through a throwing elvis, so none
        // of the !! below can fail.
        return if (mask1 == 0 && mask2 == -0x2) {
            // The fast path calls the primary constructor with no reflection. Every argument comes
            // from the JSON.
            EventOutcome(
                id = id!!,
                eventId = eventId!!,
                eventExternalId = eventExternalId!!,
                sportId = sportId!!,
                displayOrder = displayOrder,
                name = name!!,
                description = description!!,
                prices = prices!!,
                handicapValue = handicapValue!!,
                type = type!!,
                subType = subType!!,
                betAmount = betAmount,
                homeScore = homeScore,
                awayScore = awayScore,
                minHomeScore = minHomeScore,
                minAwayScore = minAwayScore,
                inMultiples = inMultiples,
                eventSuspended = eventSuspended,
                marketSuspended = marketSuspended,
                outcomeSuspended = outcomeSuspended,
                eventNonDisplayed = eventNonDisplayed,
                marketNonDisplayed = marketNonDisplayed,
                outcomeNonDisplayed = outcomeNonDisplayed,
                priceChanged = priceChanged,
                banker = banker,
                marketName = marketName!!,
                marketId = marketId!!,
                isDummy = isDummy,
                categoryId = categoryId,
                boosted = boosted,
                runnerNumber = runnerNumber,
                groupCode = groupCode!!,
                places = places,
            )
        } else {
            // The parameter list must match the Kotlin default-argument constructor exactly, or
            // getDeclaredConstructor throws NoSuchMethodException. It holds the 33 property types
            // in declaration order, then two Int masks, then DefaultConstructorMarker. Two masks
            // are needed because each covers 32 parameters, and 33 parameters spill one bit into
            // the second mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EventOutcome> = this.constructorRef ?:
                EventOutcome::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The lookup result is stored so later partial objects skip the reflection
                    // search.
                    this.constructorRef = it
                }
            // The arguments follow the same order as the parameter types above, with each
            // primitive boxed for newInstance. The trailing null fills the
            // DefaultConstructorMarker slot. For every set mask bit, Kotlin swaps in the
            // parameter's default for the passed placeholder. For example, a missing runnerNumber
            // leaves bit 30 of mask1 set. An exception thrown inside the constructor arrives
            // wrapped in InvocationTargetException.
            localConstructor.newInstance(
                id,
                eventId,
                eventExternalId,
                sportId,
                displayOrder,
                name,
                description,
                prices,
                handicapValue,
                type,
                subType,
                betAmount,
                homeScore,
                awayScore,
                minHomeScore,
                minAwayScore,
                inMultiples,
                eventSuspended,
                marketSuspended,
                outcomeSuspended,
                eventNonDisplayed,
                marketNonDisplayed,
                outcomeNonDisplayed,
                priceChanged,
                banker,
                marketName,
                marketId,
                isDummy,
                categoryId,
                boosted,
                runnerNumber,
                groupCode,
                places,
                mask1,
                mask2,
                null,
            )
        }
    }

    /**
     * A null value is rejected, and the message points callers to nullSafe(). Otherwise every one
     * of the 33 properties is written on each call, and no field is skipped based on its value.
     */
    override fun toJson(writer: JsonWriter, value_: EventOutcome?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Names are written in the same order as the options table. fromJson does not depend on
        // that order, so reordering here affects only the output text.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)

        writer.name("eventExternalId")
        stringAdapter.toJson(writer, value_.eventExternalId)

        writer.name("sportId")
        stringAdapter.toJson(writer, value_.sportId)

        writer.name("displayOrder")
        // displayOrder is written as an unboxed int. The same applies to betAmount and the score
        // fields below.
        intAdapter.toJson(writer, value_.displayOrder)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("prices")
        // The whole list is handed to the List<Price> adapter, which writes it as a JSON array of
        // Price objects.
        pricesAdapter.toJson(writer, value_.prices)

        writer.name("handicapValue")
        stringAdapter.toJson(writer, value_.handicapValue)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)

        writer.name("betAmount")
        intAdapter.toJson(writer, value_.betAmount)

        writer.name("homeScore")
        intAdapter.toJson(writer, value_.homeScore)

        writer.name("awayScore")
        intAdapter.toJson(writer, value_.awayScore)

        writer.name("minHomeScore")
        intAdapter.toJson(writer, value_.minHomeScore)

        writer.name("minAwayScore")
        intAdapter.toJson(writer, value_.minAwayScore)

        writer.name("inMultiples")
        booleanAdapter.toJson(writer, value_.inMultiples)

        writer.name("eventSuspended")
        booleanAdapter.toJson(writer, value_.eventSuspended)

        writer.name("marketSuspended")
        booleanAdapter.toJson(writer, value_.marketSuspended)

        writer.name("outcomeSuspended")
        booleanAdapter.toJson(writer, value_.outcomeSuspended)

        writer.name("eventNonDisplayed")
        booleanAdapter.toJson(writer, value_.eventNonDisplayed)

        writer.name("marketNonDisplayed")
        booleanAdapter.toJson(writer, value_.marketNonDisplayed)

        writer.name("outcomeNonDisplayed")
        booleanAdapter.toJson(writer, value_.outcomeNonDisplayed)

        writer.name("priceChanged")
        booleanAdapter.toJson(writer, value_.priceChanged)

        writer.name("banker")
        booleanAdapter.toJson(writer, value_.banker)

        writer.name("marketName")
        stringAdapter.toJson(writer, value_.marketName)

        writer.name("marketId")
        stringAdapter.toJson(writer, value_.marketId)

        writer.name("isDummy")
        booleanAdapter.toJson(writer, value_.isDummy)

        writer.name("categoryId")
        // categoryId is passed as it is, including null, to its nullable-typed adapter.
        categoryIdAdapter.toJson(writer, value_.categoryId)

        writer.name("boosted")
        booleanAdapter.toJson(writer, value_.boosted)

        writer.name("runnerNumber")
        // runnerNumber goes through the boxed Integer adapter, matching how it was read.
        runnerNumberAdapter.toJson(writer, value_.runnerNumber)

        writer.name("groupCode")
        stringAdapter.toJson(writer, value_.groupCode)

        writer.name("places")
        // places is the 33rd name and the only field tracked by mask2 when reading.
        placesAdapter.toJson(writer, value_.places)

        // This closes the object opened by beginObject. Each name written above was followed by
        // exactly one value from its adapter, which the writer needs for the object to be well
        // formed.
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 12 for "EventOutcome" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EventOutcome").append(')')
    }
}
