/*
 * Reads and writes a BonusItem as a JSON object. Its five String fields go through one shared
 * String adapter and campaignInfo goes through a CampaignInfo adapter, both taken from the Moshi
 * instance passed in. Unlike Bet's adapter it keeps no presence masks: a key absent from the JSON
 * simply leaves that constructor argument null, so the primary constructor is always called
 * directly. Writing emits all six names in table order.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BonusItemJsonAdapter(moshi: Moshi) : JsonAdapter<BonusItem>() {
    /**
     * The index of a name in this table is what selectName returns, and it must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "percentage", "monetaryValue", "value", "maximumAmount", "campaignInfo")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    private val campaignInfoAdapter: JsonAdapter<CampaignInfo?> = moshi.adapter(CampaignInfo::class.java, emptySet(), "campaignInfo")

    override fun fromJson(reader: JsonReader): BonusItem {
        var type: String? = null
        var percentage: String? = null
        var monetaryValue: String? = null
        var value: String? = null
        var maximumAmount: String? = null
        var campaignInfo: CampaignInfo? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                }
                1 -> {
                    percentage = stringAdapter.fromJson(reader)
                }
                2 -> {
                    monetaryValue = stringAdapter.fromJson(reader)
                }
                3 -> {
                    value = stringAdapter.fromJson(reader)
                }
                4 -> {
                    maximumAmount = stringAdapter.fromJson(reader)
                }
                5 -> {
                    campaignInfo = campaignInfoAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        // Missing keys and null-valued keys both arrive here as null, since BonusItem's
        // constructor declares no defaults to fall back on.
        return BonusItem(
            type,
            percentage,
            monetaryValue,
            value,
            maximumAmount,
            campaignInfo
        )
    }

    /**
     * Null properties are still passed to the delegates, so whether a key appears with a null
     * value depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BonusItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("percentage")
        stringAdapter.toJson(writer, value.percentage)

        writer.name("monetaryValue")
        stringAdapter.toJson(writer, value.monetaryValue)

        writer.name("value")
        stringAdapter.toJson(writer, value.value)

        writer.name("maximumAmount")
        stringAdapter.toJson(writer, value.maximumAmount)

        writer.name("campaignInfo")
        campaignInfoAdapter.toJson(writer, value.campaignInfo)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BonusItem)"
    }
}
