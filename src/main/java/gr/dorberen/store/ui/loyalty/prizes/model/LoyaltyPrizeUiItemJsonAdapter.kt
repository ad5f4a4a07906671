/*
 * Converts LoyaltyPrizeUiItem to and from a JSON object with Moshi. The constructor asks the Moshi
 * instance for one delegate adapter per field type. fromJson walks the object's names, matches
 * each against the options table and hands the value to the matching delegate, collecting results
 * in local variables before it builds the item once the object ends. toJson writes the same
 * fourteen names in a fixed order through the same delegates. Nine fields are required and raise
 * an error when they are null or absent; the other five may be null.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType

class LoyaltyPrizeUiItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyPrizeUiItem>() {
    /**
     * The position of each name here is the index selectName returns, and it must match the branch
     * numbers in fromJson. Reordering or inserting a name without renumbering the branches sends
     * values into the wrong fields. Names not in this list yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "prizeImageHistory", "prizeImageSuccess", "prizeStatus", "prizeType",
        "valueType", "voucherCode", "voucherBarcode", "prizeCategory", "date", "wonDate",
        "showActiveIndicator", "reward", "missionId")

    /**
     * Shared by id, both image fields, voucherCode and voucherBarcode; the last argument is the
     * field name Moshi uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val statusAdapter: JsonAdapter<LoyaltyPrizeStatusUI> =
        moshi.adapter(LoyaltyPrizeStatusUI::class.java, emptySet(), "prizeStatus")

    private val prizeTypeListAdapter: JsonAdapter<List<LoyaltyPrizeUiType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltyPrizeUiType::class.java),
            emptySet(), "prizeType")

    private val valueTypeAdapter: JsonAdapter<LoyaltyPrizeValueType> =
        moshi.adapter(LoyaltyPrizeValueType::class.java, emptySet(), "valueType")

    private val categoryAdapter: JsonAdapter<LoyaltyPrizeCategoryUI> =
        moshi.adapter(LoyaltyPrizeCategoryUI::class.java, emptySet(), "prizeCategory")

    /**
     * Shared by date and wonDate, and requested as the primitive long type.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "date")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "showActiveIndicator")

    private val rewardAdapter: JsonAdapter<LoyaltyRewardUiItem> =
        moshi.adapter(LoyaltyRewardUiItem::class.java, emptySet(), "reward")

    /**
     * A separate String adapter for missionId, the one string field whose result may stay null.
     */
    private val missionIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "missionId")

    /**
     * Every field starts as null, so a null left after the loop means that name never appeared. A
     * name seen twice keeps its later value. For example, {"id":null} throws at once through
     * unexpectedNull, while an object with no id at all passes the loop and throws missingProperty
     * when the item is built.
     */
    override fun fromJson(reader: JsonReader): LoyaltyPrizeUiItem {
        var id: String? = null
        var prizeImageHistory: String? = null
        var prizeImageSuccess: String? = null
        var prizeStatus: LoyaltyPrizeStatusUI? = null
        var prizeType: List<LoyaltyPrizeUiType>? = null
        var valueType: LoyaltyPrizeValueType? = null
        var voucherCode: String? = null
        var voucherBarcode: String? = null
        var prizeCategory: LoyaltyPrizeCategoryUI? = null
        var date: Long? = null
        var wonDate: Long? = null
        var showActiveIndicator: Boolean? = null
        var reward: LoyaltyRewardUiItem? = null
        var missionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> prizeImageHistory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prizeImageHistory", "prizeImageHistory", reader)
                2 -> prizeImageSuccess = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prizeImageSuccess", "prizeImageSuccess", reader)
                // prizeStatus, valueType, prizeCategory, reward and missionId accept a JSON null
                // and are simply left null, with no error.
                3 -> prizeStatus = statusAdapter.fromJson(reader)
                4 -> prizeType = prizeTypeListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prizeType", "prizeType", reader)
                5 -> valueType = valueTypeAdapter.fromJson(reader)
                6 -> voucherCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "voucherCode", "voucherCode", reader)
                7 -> voucherBarcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "voucherBarcode", "voucherBarcode", reader)
                8 -> prizeCategory = categoryAdapter.fromJson(reader)
                9 -> date = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                    reader)
                10 -> wonDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wonDate",
                    "wonDate", reader)
                11 -> showActiveIndicator = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showActiveIndicator", "showActiveIndicator",
                        reader)
                12 -> reward = rewardAdapter.fromJson(reader)
                13 -> missionId = missionIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue is needed as well, because skipName alone would leave the unknown
                    // value as the next token and the loop would misread it.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left after this object for any enclosing
        // adapter.
        reader.endObject()
        // Missing required fields throw here, checked in argument order, so the first absent one
        // in this list is the one reported.
        return LoyaltyPrizeUiItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            prizeImageHistory = prizeImageHistory ?: throw Util.missingProperty(
                "prizeImageHistory", "prizeImageHistory", reader),
            prizeImageSuccess = prizeImageSuccess ?: throw Util.missingProperty(
                "prizeImageSuccess", "prizeImageSuccess", reader),
            prizeStatus = prizeStatus,
            prizeType = prizeType ?: throw Util.missingProperty("prizeType", "prizeType", reader),
            valueType = valueType,
            voucherCode = voucherCode ?: throw Util.missingProperty("voucherCode", "voucherCode",
                reader),
            voucherBarcode = voucherBarcode ?: throw Util.missingProperty("voucherBarcode",
                "voucherBarcode", reader),
            prizeCategory = prizeCategory,
            date = date ?: throw Util.missingProperty("date", "date", reader),
            wonDate = wonDate ?: throw Util.missingProperty("wonDate", "wonDate", reader),
            showActiveIndicator = showActiveIndicator ?: throw Util.missingProperty(
                "showActiveIndicator", "showActiveIndicator", reader),
            reward = reward,
            missionId = missionId
        )
    }

    /**
     * A null item is rejected outright, so callers that need nullable values wrap this adapter
     * with nullSafe(). Each of the fourteen names is written, including those whose value is null,
     * in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: LoyaltyPrizeUiItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("prizeImageHistory")
        stringAdapter.toJson(writer, value.prizeImageHistory)
        writer.name("prizeImageSuccess")
        stringAdapter.toJson(writer, value.prizeImageSuccess)
        writer.name("prizeStatus")
        statusAdapter.toJson(writer, value.prizeStatus)
        writer.name("prizeType")
        prizeTypeListAdapter.toJson(writer, value.prizeType)
        writer.name("valueType")
        valueTypeAdapter.toJson(writer, value.valueType)
        writer.name("voucherCode")
        stringAdapter.toJson(writer, value.voucherCode)
        writer.name("voucherBarcode")
        stringAdapter.toJson(writer, value.voucherBarcode)
        writer.name("prizeCategory")
        categoryAdapter.toJson(writer, value.prizeCategory)
        writer.name("date")
        longAdapter.toJson(writer, value.date)
        writer.name("wonDate")
        longAdapter.toJson(writer, value.wonDate)
        writer.name("showActiveIndicator")
        booleanAdapter.toJson(writer, value.showActiveIndicator)
        writer.name("reward")
        rewardAdapter.toJson(writer, value.reward)
        writer.name("missionId")
        missionIdAdapter.toJson(writer, value.missionId)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, with the builder presized to 40 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LoyaltyPrizeUiItem").append(')') }
}
