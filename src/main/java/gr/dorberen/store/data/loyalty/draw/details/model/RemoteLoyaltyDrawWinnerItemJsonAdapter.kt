/*
 * Reads and writes RemoteLoyaltyDrawWinnerItem as a JSON object with two string keys, reward and
 * msisdn, both handled by one shared nullable String adapter. fromJson accepts the keys in any
 * order, skips unknown ones and leaves a missing key as null. toJson always writes both names in a
 * fixed order.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLoyaltyDrawWinnerItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDrawWinnerItem>() {
    /**
     * Index 0 is reward and 1 is msisdn, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "msisdn")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "reward")

    /**
     * For example, {"msisdn":"x","extra":1} yields reward = null and msisdn = "x". The key extra
     * hits the -1 branch, and reward never appears.
     */
    public override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawWinnerItem {
        var reward_db1: String? = null
        var msisdn_db2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> reward_db1 = stringAdapter.fromJson(reader)
                1 -> msisdn_db2 = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteLoyaltyDrawWinnerItem(
                reward = reward_db1,
                msisdn = msisdn_db2,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDrawWinnerItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteLoyaltyDrawWinnerItem)"
    }
}
