/*
 * Converts VendorItem to and from a JSON object with Moshi. A String adapter handles id and
 * displayName, and a List<SubvendorItem> adapter handles subVendors, delegating each element to
 * Moshi's SubvendorItem adapter. fromJson reads members in any order into locals and builds
 * VendorItem after endObject; toJson writes the three keys in a fixed order. The adapter keeps no
 * state beyond its delegates.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VendorItemJsonAdapter(moshi: Moshi) : JsonAdapter<VendorItem>() {
    /**
     * These positions are the indexes matched below: 0 is id, 1 is displayName, 2 is subVendors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "subVendors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Types.newParameterizedType supplies the full generic List<SubvendorItem> type, so elements
     * decode as SubvendorItem, not as plain maps.
     */
    private val subVendorsAdapter: JsonAdapter<List<SubvendorItem>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, SubvendorItem::class.java), emptySet(), "subVendors")

    /**
     * This never returns null. A missing key leaves its field null, and a duplicate key overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): VendorItem {
        var id: String? = null
        var displayName: String? = null
        var subVendors: List<SubvendorItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched name and its value are both skipped so that parsing carries on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> displayName = this.stringAdapter.fromJson(reader)
                2 -> subVendors = this.subVendorsAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return VendorItem(id, displayName, subVendors)
    }

    override fun toJson(writer: JsonWriter, value: VendorItem?) {
        // A null VendorItem throws; callers that need null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("displayName")
            this.stringAdapter.toJson(writer, value.displayName)
            writer.name("subVendors")
            this.subVendorsAdapter.toJson(writer, value.subVendors)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(VendorItem)"
}
