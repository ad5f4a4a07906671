/*
 * Converts SavedBetslipValue to and from a JSON object with Moshi, handing each property to an
 * adapter taken from the supplied Moshi instance. Reading matches names against a fixed options
 * table, stores values in locals, and clears one bit in a mask for each defaulted property it
 * finds. At the end the mask chooses between the plain constructor and a reflectively found
 * default-filling constructor, which is cached in constructorRef. Writing emits all twelve
 * properties in one fixed order. Required properties that are absent or explicitly null raise
 * errors built by Util.
 */
package gr.dorberen.sportsbook.ui.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import java.lang.reflect.Constructor

class SavedBetslipValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedBetslipValue>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; inserting or reordering a name means renumbering those
     * branches and the mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("betSlip", "id", "taxationModel", "eventOutcomes",
        "betSlipApiResponse", "betSlipStakes", "dateTimeSaved", "timestamp", "isTipster", "betSlipDocIdStakes",
        "expandedTabIndex", "multipleSingleBetStake")

    private val betSlipAdapter: JsonAdapter<BetSlipModel> = moshi.adapter<BetSlipModel>(BetSlipModel::class.java,
        emptySet(), "betSlip")

    /**
     * Reused for dateTimeSaved, so both non-null String fields go through this one adapter and
     * both need the explicit null check in fromJson.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val taxationModelAdapter: JsonAdapter<TaxationModel> =
        moshi.adapter<TaxationModel>(TaxationModel::class.java, emptySet(), "taxationModel")

    private val eventOutcomesAdapter: JsonAdapter<List<List<EventOutcome>>> =
        moshi.adapter<List<List<EventOutcome>>>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, EventOutcome::class.java)), emptySet(),
        "eventOutcomes")

    /**
     * Reused for multipleSingleBetStake; neither branch checks its result, so a JSON null simply
     * leaves the property null.
     */
    private val betSlipApiResponseAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "betSlipApiResponse")

    private val betSlipStakesAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
        "betSlipStakes")

    /**
     * javaObjectType asks for the boxed Long adapter, so a null timestamp can be read and written.
     */
    private val timestampAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "timestamp")

    private val isTipsterAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isTipster")

    /**
     * Same map type as betSlipStakesAdapter, but the property is nullable, so fromJson takes a
     * JSON null here without throwing.
     */
    private val betSlipDocIdStakesAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
        "betSlipDocIdStakes")

    private val expandedTabIndexAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "expandedTabIndex")

    @Volatile
    private var constructorRef: Constructor<SavedBetslipValue>? = null

    override fun fromJson(reader: JsonReader): SavedBetslipValue {
        var betSlip: BetSlipModel? = null
        var id: String? = null
        var taxationModel: TaxationModel? = null
        var eventOutcomes: List<List<EventOutcome>>? = null
        var betSlipApiResponse: String? = null
        var betSlipStakes: Map<String, String>? = null
        var dateTimeSaved: String? = null
        var timestamp: Long? = null
        var isTipster: Boolean? = null
        var betSlipDocIdStakes: Map<String, String>? = null
        var expandedTabIndex: Int? = null
        var multipleSingleBetStake: String? = null
        // Starts with every bit set. Each defaulted parameter found clears the bit at its
        // constructor position: taxationModel 2, betSlipStakes 5, isTipster 8, betSlipDocIdStakes
        // 9, expandedTabIndex 10, multipleSingleBetStake 11. Any of these bits still set makes the
        // synthetic constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    betSlip = betSlipAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betSlip",
                        "betSlip", reader)
                }
                1 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                2 -> {
                    taxationModel = taxationModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxationModel",
                        "taxationModel", reader)
                    // The bit is cleared only after a non-null value is stored, which is why the
                    // direct constructor call can cast taxationModel without a null check.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    eventOutcomes = eventOutcomesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventOutcomes",
                        "eventOutcomes", reader)
                }
                4 -> {
                    // No mask bit is tracked here, so an absent betSlipApiResponse stays null and
                    // is passed as null on both construction paths.
                    betSlipApiResponse = betSlipApiResponseAdapter.fromJson(reader)
                }
                5 -> {
                    betSlipStakes = betSlipStakesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betSlipStakes",
                        "betSlipStakes", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    dateTimeSaved = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTimeSaved",
                        "dateTimeSaved", reader)
                }
                7 -> {
                    // Like betSlipApiResponse, timestamp has no mask bit, so when absent it
                    // reaches the constructor as null.
                    timestamp = timestampAdapter.fromJson(reader)
                }
                8 -> {
                    isTipster = isTipsterAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    betSlipDocIdStakes = betSlipDocIdStakesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    expandedTabIndex = expandedTabIndexAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    multipleSingleBetStake = betSlipApiResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // The constant is -1 with bits 2, 5, 8, 9, 10 and 11 cleared, meaning every defaulted
        // property was present. Example: JSON lacking only isTipster leaves bit 8 set, so mask0 is
        // 0xfffff1db and the else branch lets isTipster take its default.
        if (mask0 == 0xfffff0db.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SavedBetslipValue(
                betSlip = betSlip ?: throw Util.missingProperty("betSlip", "betSlip",
                reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                taxationModel = taxationModel as TaxationModel,
                eventOutcomes = eventOutcomes ?: throw Util.missingProperty("eventOutcomes",
                "eventOutcomes", reader),
                betSlipApiResponse = betSlipApiResponse,
                betSlipStakes = betSlipStakes as Map<String, String>,
                dateTimeSaved = dateTimeSaved ?: throw Util.missingProperty("dateTimeSaved",
                "dateTimeSaved", reader),
                timestamp = timestamp,
                isTipster = isTipster,
                betSlipDocIdStakes = betSlipDocIdStakes,
                expandedTabIndex = expandedTabIndex,
                multipleSingleBetStake = multipleSingleBetStake
            )
        } else {
            // Reflectively invoke the synthetic constructor, which fills in the defaults
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SavedBetslipValue> = this.constructorRef ?:
            SavedBetslipValue::class.java.getDeclaredConstructor(BetSlipModel::class.java,
            String::class.java, TaxationModel::class.java, List::class.java, String::class.java,
            Map::class.java, String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
            Map::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments must follow the getDeclaredConstructor parameter list: the twelve
            // properties, then mask0 as a primitive int, then null for the marker. Missing
            // required properties still throw before the constructor runs.
            return localConstructor.newInstance(
                betSlip ?: throw Util.missingProperty("betSlip", "betSlip", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                taxationModel,
                eventOutcomes ?: throw Util.missingProperty("eventOutcomes", "eventOutcomes",
                reader),
                betSlipApiResponse,
                betSlipStakes,
                dateTimeSaved ?: throw Util.missingProperty("dateTimeSaved", "dateTimeSaved",
                reader),
                timestamp,
                isTipster,
                betSlipDocIdStakes,
                expandedTabIndex,
                multipleSingleBetStake,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all twelve names in the same order as the options table, reusing idAdapter for
     * dateTimeSaved and betSlipApiResponseAdapter for multipleSingleBetStake so reading and
     * writing stay symmetric.
     */
    override fun toJson(writer: JsonWriter, value_: SavedBetslipValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("betSlip")
        betSlipAdapter.toJson(writer, value_.betSlip)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("taxationModel")
        taxationModelAdapter.toJson(writer, value_.taxationModel)
        writer.name("eventOutcomes")
        eventOutcomesAdapter.toJson(writer, value_.eventOutcomes)
        writer.name("betSlipApiResponse")
        betSlipApiResponseAdapter.toJson(writer, value_.betSlipApiResponse)
        writer.name("betSlipStakes")
        betSlipStakesAdapter.toJson(writer, value_.betSlipStakes)
        writer.name("dateTimeSaved")
        idAdapter.toJson(writer, value_.dateTimeSaved)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("isTipster")
        isTipsterAdapter.toJson(writer, value_.isTipster)
        writer.name("betSlipDocIdStakes")
        betSlipDocIdStakesAdapter.toJson(writer, value_.betSlipDocIdStakes)
        writer.name("expandedTabIndex")
        expandedTabIndexAdapter.toJson(writer, value_.expandedTabIndex)
        writer.name("multipleSingleBetStake")
        betSlipApiResponseAdapter.toJson(writer, value_.multipleSingleBetStake)
        writer.endObject()
    }

    /**
     * The capacity 39 is 21 characters for the prefix, 17 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SavedBetslipValue").append(')') }
}
