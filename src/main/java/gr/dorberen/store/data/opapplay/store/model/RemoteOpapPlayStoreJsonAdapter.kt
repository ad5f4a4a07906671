/*
 * Parses and writes RemoteOpapPlayStore JSON. fromJson walks the object once, matching each key to
 * an options index, assigning it to a local and skipping unknown keys. It then builds the store
 * from whatever was found. Four adapters are shared by same-typed fields: one String adapter for
 * eight text fields, one Double adapter for both coordinates, a Long adapter for ret_cd, and the
 * venue-type adapter. toJson writes all twelve keys in the same order.
 */
package gr.dorberen.store.data.opapplay.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.opapplay.store.entity.OpapPlayStoreVenueType

public class RemoteOpapPlayStoreJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayStore>() {
    /**
     * A key's position in this list is its selectName index. Adding a key means inserting it here
     * and adding a when branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("machines",
            "latitude", "longitude", "ret_cd", "24h_today", "vendor_name", "store_desc",
            "device_model_description", "venue_type", "phone", "full_address", "hd_flag")

    /**
     * Serves all eight string fields, despite the "machines" label passed here.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "machines")

    /**
     * A boxed Double adapter, so a JSON null for either coordinate reads as null instead of
     * failing.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "latitude")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "ret_cd")

    /**
     * How venue_type text becomes an OpapPlayStoreVenueType, and what happens with an unrecognized
     * value, depends on the adapter the Moshi instance supplies for that type.
     */
    private val venueTypeAdapter: JsonAdapter<OpapPlayStoreVenueType?> =
        moshi.adapter(OpapPlayStoreVenueType::class.java, emptySet(), "venueType")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayStore").append(')') }

    public override fun fromJson(reader: JsonReader): RemoteOpapPlayStore {
        // Every local starts as null, so a key absent from the JSON stays null in the result. If a
        // key repeats, the last value read wins.
        var machines: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var retCd: Long? = null
        var twentyFourHours: String? = null
        var vendorName: String? = null
        var storeDesc: String? = null
        var deviceModelDescription: String? = null
        var venueType: OpapPlayStoreVenueType? = null
        var phone: String? = null
        var fullAddress: String? = null
        var hdFlag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value are consumed, so an unknown key of any shape
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> machines = this.stringAdapter.fromJson(reader)
                1 -> latitude = this.doubleAdapter.fromJson(reader)
                2 -> longitude = this.doubleAdapter.fromJson(reader)
                3 -> retCd = this.longAdapter.fromJson(reader)
                4 -> twentyFourHours = this.stringAdapter.fromJson(reader)
                5 -> vendorName = this.stringAdapter.fromJson(reader)
                6 -> storeDesc = this.stringAdapter.fromJson(reader)
                7 -> deviceModelDescription = this.stringAdapter.fromJson(reader)
                8 -> venueType = this.venueTypeAdapter.fromJson(reader)
                9 -> phone = this.stringAdapter.fromJson(reader)
                10 -> fullAddress = this.stringAdapter.fromJson(reader)
                11 -> hdFlag = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No field is required, so nothing here throws for a missing property. Even an empty
        // object {} yields a store whose fields are all null.
        return RemoteOpapPlayStore(
            machines = machines,
            latitude = latitude,
            longitude = longitude,
            ret_cd = retCd,
            twentyFourHours = twentyFourHours,
            vendorName = vendorName,
            storeDesc = storeDesc,
            deviceModelDescription = deviceModelDescription,
            venueType = venueType,
            phone = phone,
            fullAddress = fullAddress,
            hdFlag = hdFlag,
        )
    }

    /**
     * A null store throws. Callers that write nullable values wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayStore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("machines")
        this.stringAdapter.toJson(writer, value_.machines)
        writer.name("latitude")
        this.doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        this.doubleAdapter.toJson(writer, value_.longitude)
        writer.name("ret_cd")
        this.longAdapter.toJson(writer, value_.ret_cd)
        // This key starts with a digit, which is why the data class maps it to twentyFourHours
        // through @Json.
        writer.name("24h_today")
        this.stringAdapter.toJson(writer, value_.twentyFourHours)
        writer.name("vendor_name")
        this.stringAdapter.toJson(writer, value_.vendorName)
        writer.name("store_desc")
        this.stringAdapter.toJson(writer, value_.storeDesc)
        writer.name("device_model_description")
        this.stringAdapter.toJson(writer, value_.deviceModelDescription)
        writer.name("venue_type")
        this.venueTypeAdapter.toJson(writer, value_.venueType)
        writer.name("phone")
        this.stringAdapter.toJson(writer, value_.phone)
        writer.name("full_address")
        this.stringAdapter.toJson(writer, value_.fullAddress)
        writer.name("hd_flag")
        this.stringAdapter.toJson(writer, value_.hdFlag)
        writer.endObject()
    }
}
