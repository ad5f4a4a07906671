/*
 * Converts SbServiceConfiguration to and from a JSON object with Moshi, using one shared String
 * adapter for all ten fields. fromJson reads each known key into a local, clears that key's bit in
 * a mask, and skips unknown keys. If every key arrived, it calls the primary constructor directly.
 * Otherwise it calls the Kotlin default-argument constructor through reflection, cached in
 * constructorRef, so absent fields take their empty-string defaults. toJson writes all ten fields
 * in a fixed order.
 */
package gr.dorberen.network_service.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SbServiceConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SbServiceConfiguration>() {
    /**
     * A key's position in this list is the index selectName returns, and it must line up with the
     * when branches and the mask bits: index n clears bit 1 shl n, so imgFeedApi at 9 clears 512.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentApi",
            "betServiceApi", "xtremePushApi", "potentialPayoutsServiceApi", "environment",
            "sportsServiceApi", "maintenanceServiceApi", "promotionsApi", "performFeedApi",
            "imgFeedApi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "contentApi")

    @Volatile
    private var constructorRef: Constructor<SbServiceConfiguration>? = null

    public override fun fromJson(reader: JsonReader): SbServiceConfiguration {
        var contentApi: String? = null
        var betServiceApi: String? = null
        var xtremePushApi: String? = null
        var potentialPayoutsServiceApi: String? = null
        var environment: String? = null
        var sportsServiceApi: String? = null
        var maintenanceServiceApi: String? = null
        var promotionsApi: String? = null
        var performFeedApi: String? = null
        var imgFeedApi: String? = null
        // Each property read clears its bit; set bits tell the default constructor which defaults to use
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is an error rather than a request for the default, because the
                    // field type is a non-null String.
                    contentApi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentApi",
                        "contentApi", reader)
                    // 1.inv() has every bit set except bit 0, so the AND clears only contentApi's
                    // bit; a repeated key clears it again with no effect.
                    mask = mask and (1.inv())
                }
                1 -> {
                    betServiceApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("betServiceApi", "betServiceApi", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    xtremePushApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("xtremePushApi", "xtremePushApi", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    potentialPayoutsServiceApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "potentialPayoutsServiceApi", "potentialPayoutsServiceApi", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
                        "environment", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    sportsServiceApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sportsServiceApi", "sportsServiceApi", reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    maintenanceServiceApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("maintenanceServiceApi", "maintenanceServiceApi", reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    promotionsApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("promotionsApi", "promotionsApi", reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    performFeedApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("performFeedApi", "performFeedApi", reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    imgFeedApi = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("imgFeedApi", "imgFeedApi", reader)
                    mask = mask and (512.inv())
                }
                -1 -> {
                    // Unknown keys are consumed together with their values and leave the mask
                    // unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten properties were present, so no defaults are needed
        if (mask == -1024) {
            // These casts cannot fail, because each cleared bit means that local was assigned a
            // non-null string.
            return SbServiceConfiguration(
                contentApi = contentApi as String,
                betServiceApi = betServiceApi as String,
                xtremePushApi = xtremePushApi as String,
                potentialPayoutsServiceApi = potentialPayoutsServiceApi as String,
                environment = environment as String,
                sportsServiceApi = sportsServiceApi as String,
                maintenanceServiceApi = maintenanceServiceApi as String,
                promotionsApi = promotionsApi as String,
                performFeedApi = performFeedApi as String,
                imgFeedApi = imgFeedApi as String
            )
        }
        // The synthetic constructor takes the ten fields, then the mask as a primitive int, then a
        // marker parameter, so the lookup must list exactly these types in this order.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SbServiceConfiguration> = this.constructorRef ?:
        SbServiceConfiguration::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // For each field whose mask bit is still set, the constructor ignores the null local and
        // uses the declared default. The trailing null fills the marker slot.
        return localConstructor.newInstance(contentApi, betServiceApi, xtremePushApi,
                potentialPayoutsServiceApi, environment, sportsServiceApi, maintenanceServiceApi,
                promotionsApi, performFeedApi, imgFeedApi, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value_: SbServiceConfiguration?) {
        // Callers must wrap this adapter with nullSafe() to accept a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including empty-string defaults, so reading this output back
        // with fromJson takes the fast path at mask -1024.
        writer.beginObject()
        writer.name("contentApi")
        stringAdapter.toJson(writer, value_.contentApi)
        writer.name("betServiceApi")
        stringAdapter.toJson(writer, value_.betServiceApi)
        writer.name("xtremePushApi")
        stringAdapter.toJson(writer, value_.xtremePushApi)
        writer.name("potentialPayoutsServiceApi")
        stringAdapter.toJson(writer, value_.potentialPayoutsServiceApi)
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("sportsServiceApi")
        stringAdapter.toJson(writer, value_.sportsServiceApi)
        writer.name("maintenanceServiceApi")
        stringAdapter.toJson(writer, value_.maintenanceServiceApi)
        writer.name("promotionsApi")
        stringAdapter.toJson(writer, value_.promotionsApi)
        writer.name("performFeedApi")
        stringAdapter.toJson(writer, value_.performFeedApi)
        writer.name("imgFeedApi")
        stringAdapter.toJson(writer, value_.imgFeedApi)
        writer.endObject()
    }

    /**
     * 44 is the exact label length: a 21-character prefix, the 22-character class name and the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("SbServiceConfiguration").append(')') }
}
