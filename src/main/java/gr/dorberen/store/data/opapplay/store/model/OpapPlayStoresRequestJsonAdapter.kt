/*
 * Converts OpapPlayStoresRequest to and from a JSON object using Moshi. fromJson matches each key
 * against options by index, skips unknown keys, and keeps a bit mask recording whether "range"
 * appeared. If range was read, the ordinary constructor runs. Otherwise a reflective constructor
 * that takes the mask is used, so the class supplies range's default. toJson writes the three keys
 * in a fixed order, and latitudeAdapter serves both coordinates.
 */
package gr.dorberen.store.data.opapplay.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OpapPlayStoresRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpapPlayStoresRequest>() {
    /**
     * A key's position in this list is the index selectName returns, which must match the when
     * branches 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude",
            "longitude", "range")

    /**
     * This non-null Double adapter is shared by latitude and longitude. A JSON null for either one
     * throws unexpectedNull.
     */
    private val latitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "latitude")

    /**
     * A boxed Int adapter, so a JSON null for range is accepted and stored as null.
     */
    private val rangeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "range")

    /**
     * Caches the reflective constructor after its first lookup, so later parses without "range"
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<OpapPlayStoresRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("OpapPlayStoresRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): OpapPlayStoresRequest {
        var latitude: Double? = null
        var longitude: Double? = null
        var range: Int? = null
        // All bits start set, meaning "use the default". Bit 2 (value 4) belongs to range, the
        // third parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    latitude = this.latitudeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("latitude", "latitude", reader)
                }
                1 -> {
                    longitude = this.latitudeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("longitude", "longitude", reader)
                }
                2 -> {
                    range = this.rangeAdapter.fromJson(reader)
                    // clear the bit of the defaulted "range" parameter
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFFB only when range was read: -1 and 0xFFFFFFFB gives 0xFFFFFFFB.
        // With no range key the mask stays -1 and the else branch runs.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return OpapPlayStoresRequest(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                    reader),
                range = range,
            )
        } else {
            // The signature is the two primitive doubles, the boxed range, the mask int and the
            // default-constructor marker. A set range bit makes the constructor ignore the null
            // passed and apply range's declared default.
            val localConstructor: Constructor<OpapPlayStoresRequest> = this.constructorRef ?:
                OpapPlayStoresRequest::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                range,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the three names in declaration order. Whether a null range shows up in the output
     * depends on the writer's null handling.
     */
    public override fun toJson(writer: JsonWriter, value_: OpapPlayStoresRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        this.latitudeAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        this.latitudeAdapter.toJson(writer, value_.longitude)
        writer.name("range")
        this.rangeAdapter.toJson(writer, value_.range)
        writer.endObject()
    }
}
