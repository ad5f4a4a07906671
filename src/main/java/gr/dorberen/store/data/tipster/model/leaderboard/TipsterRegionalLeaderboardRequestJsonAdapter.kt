/*
 * Converts TipsterRegionalLeaderboardRequest to and from JSON with Moshi and keeps the data
 * class's constructor defaults for keys the JSON leaves out. fromJson records which of the five
 * keys it saw in a bit mask. If every key was present, it calls the primary constructor directly;
 * otherwise it calls a defaults constructor found by reflection and cached in a volatile field.
 * toJson writes all five keys in a fixed order.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TipsterRegionalLeaderboardRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TipsterRegionalLeaderboardRequest>() {

    private val options: JsonReader.Options
    private val allTimeAdapter: JsonAdapter<Int?>
    private val stringAdapter: JsonAdapter<String?>

    init {
        options = JsonReader.Options.of("alltime", "region", "store_id", "rpp", "page")
        allTimeAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "allTime")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "region")
    }

    override fun fromJson(reader: JsonReader): TipsterRegionalLeaderboardRequest? {
        // Each bit still set marks a field absent from the JSON, left to its default value
        var builderMask: Int = -1
        var allTime: Int? = null
        var region: String? = null
        var storeId: String? = null
        var rpp: String? = null
        var page: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    allTime = allTimeAdapter.fromJson(reader)
                    // -2 is ~1 and clears bit 0, and each later branch clears the next bit (-3,
                    // -5, -9, -17). An explicit JSON null also clears its bit, so "rpp": null
                    // gives null, not "20".
                    builderMask = builderMask and -2
                }
                1 -> {
                    region = stringAdapter.fromJson(reader)
                    builderMask = builderMask and -3
                }
                2 -> {
                    storeId = stringAdapter.fromJson(reader)
                    builderMask = builderMask and -5
                }
                3 -> {
                    rpp = stringAdapter.fromJson(reader)
                    builderMask = builderMask and -9
                }
                4 -> {
                    page = stringAdapter.fromJson(reader)
                    builderMask = builderMask and -17
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -32 is ~31 and is reached only when all five keys appeared. For example, JSON with just
        // region leaves the mask at -3, so the mask goes to the defaults constructor, rpp becomes
        // "20" and the other fields stay null.
        if (builderMask == -32) {
            return TipsterRegionalLeaderboardRequest(allTime, region, storeId, rpp, page)
        }
        // The trailing Int parameter takes the mask, and the marker argument is passed as null. If
        // threads race here, the lookup may run more than once, and each stores an equivalent
        // constructor.
        return (this.constructor ?: TipsterRegionalLeaderboardRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it })
                .newInstance(allTime, region, storeId, rpp, page, builderMask, null)
    }

    /**
     * Volatile makes a stored constructor visible to other threads without locking.
     */
    @Volatile
    private var constructor: Constructor<TipsterRegionalLeaderboardRequest>? = null

    override fun toJson(writer: JsonWriter, value: TipsterRegionalLeaderboardRequest?) {
        if (value == null) {
            // Only a non-null request can be written; wrapping the adapter with nullSafe() covers
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alltime")
        allTimeAdapter.toJson(writer, value.allTime)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("store_id")
        stringAdapter.toJson(writer, value.storeId)
        writer.name("rpp")
        stringAdapter.toJson(writer, value.rpp)
        writer.name("page")
        stringAdapter.toJson(writer, value.page)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(55)
        sb.append("GeneratedJsonAdapter(").append("TipsterRegionalLeaderboardRequest").append(')')
        return sb.toString()
    }
}
