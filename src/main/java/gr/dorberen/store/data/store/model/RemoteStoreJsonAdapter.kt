/*
 * Converts RemoteStore to and from a JSON object with Moshi's streaming API. Fourteen keys map one
 * to one onto the properties: twelve strings go through a shared String adapter and the two
 * coordinates go through a boxed Double adapter. fromJson collects values into local variables in
 * whatever order the keys arrive, then builds the store once the object ends. toJson writes every
 * key in declaration order.
 */
package gr.dorberen.store.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteStoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStore>() {

    /**
     * The index of each name here is what selectName returns, so this order has to stay in step
     * with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "storeId",
        "description",
        "country",
        "prefecture",
        "municipality",
        "province",
        "city",
        "area",
        "zipCode",
        "address",
        "streetNum",
        "phoneNum",
        "latitude",
        "longitude"
    )

    /**
     * One String adapter serves all twelve text properties; "storeId" is only the field name given
     * to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "storeId"
    )

    // Boxed java.lang.Double so that null coordinates are accepted
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "latitude"
    )

    override fun fromJson(
        reader: JsonReader
    ): RemoteStore {
        reader.beginObject()
        // Each local starts as null, so a key that never appears leaves its property null, and a
        // key that appears twice keeps its last value.
        var storeId: String? = null
        var description: String? = null
        var country: String? = null
        var prefecture: String? = null
        var municipality: String? = null
        var province: String? = null
        var city: String? = null
        var area: String? = null
        var zipCode: String? = null
        var address: String? = null
        var streetNum: String? = null
        var phoneNum: String? = null
        var latitude: Double? = null
        var longitude: Double? = null

        while (reader.hasNext()) {
            // Example: for {"storeId":"A1","extra":5,"latitude":37.9}, selectName gives 0, then
            // -1, then 12. So storeId becomes "A1", the unknown "extra" is skipped, latitude
            // becomes 37.9 and the other twelve properties stay null.
            when (reader.selectName(options)) {
                0 -> storeId = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> country = stringAdapter.fromJson(reader)
                3 -> prefecture = stringAdapter.fromJson(reader)
                4 -> municipality = stringAdapter.fromJson(reader)
                5 -> province = stringAdapter.fromJson(reader)
                6 -> city = stringAdapter.fromJson(reader)
                7 -> area = stringAdapter.fromJson(reader)
                8 -> zipCode = stringAdapter.fromJson(reader)
                9 -> address = stringAdapter.fromJson(reader)
                10 -> streetNum = stringAdapter.fromJson(reader)
                11 -> phoneNum = stringAdapter.fromJson(reader)
                12 -> latitude = doubleAdapter.fromJson(reader)
                13 -> longitude = doubleAdapter.fromJson(reader)
                -1 -> {
                    // Both the unmatched name and its value must be consumed, or the next hasNext
                    // and selectName calls would read out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The arguments are positional, so their order must match the constructor parameters of
        // RemoteStore.
        return RemoteStore(
            storeId,
            description,
            country,
            prefecture,
            municipality,
            province,
            city,
            area,
            zipCode,
            address,
            streetNum,
            phoneNum,
            latitude,
            longitude
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteStore?
    ) {
        // Only the root value may not be null; null properties are passed to their adapters
        // unchanged.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // apply makes the writer the receiver, so beginObject and name act on it, and this passes
        // it to each property adapter.
        writer.apply {
            beginObject()

            name("storeId")
            stringAdapter.toJson(this, value.storeId)

            name("description")
            stringAdapter.toJson(this, value.description)

            name("country")
            stringAdapter.toJson(this, value.country)

            name("prefecture")
            stringAdapter.toJson(this, value.prefecture)

            name("municipality")
            stringAdapter.toJson(this, value.municipality)

            name("province")
            stringAdapter.toJson(this, value.province)

            name("city")
            stringAdapter.toJson(this, value.city)

            name("area")
            stringAdapter.toJson(this, value.area)

            name("zipCode")
            stringAdapter.toJson(this, value.zipCode)

            name("address")
            stringAdapter.toJson(this, value.address)

            name("streetNum")
            stringAdapter.toJson(this, value.streetNum)

            name("phoneNum")
            stringAdapter.toJson(this, value.phoneNum)

            // Coordinates are written through the Double adapter rather than the String one, so
            // they go out as JSON numbers.
            name("latitude")
            doubleAdapter.toJson(this, value.latitude)

            name("longitude")
            doubleAdapter.toJson(this, value.longitude)

            endObject()
        }
    }

    /**
     * Gives a readable label naming the adapted type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("RemoteStore").plus(")")
    }
}
