/*
 * Converts Stream to and from a JSON object with provider and accessInfo keys, using a String
 * adapter and an AccessInfo adapter. Reading fills local variables and clears one mask bit per key
 * found. If both keys appeared, it calls the constructor directly. Otherwise it calls Kotlin's
 * default-arguments constructor through a cached reflective handle, so omitted fields take their
 * declared defaults. Writing emits both keys in a fixed order.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreamJsonAdapter(moshi: Moshi) : JsonAdapter<Stream>() {
    /**
     * selectName returns 0 for provider, 1 for accessInfo and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "accessInfo")

    private val providerAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "provider")

    private val accessInfoAdapter: JsonAdapter<AccessInfo?> =
            moshi.adapter<AccessInfo?>(AccessInfo::class.java, emptySet(), "accessInfo")

    /**
     * Filled on the first reflective call and then reused; volatile makes the write visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Stream>? = null

    public override fun fromJson(reader: JsonReader): Stream {
        reader.beginObject()
        var provider: String? = null
        var accessInfo: AccessInfo? = null
        // Each set bit marks a parameter left to its default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    provider = providerAdapter.fromJson(reader)
                    // Bit 0 tracks provider and bit 1 tracks accessInfo.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    accessInfo = accessInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with both low bits cleared, so both keys were read. With only provider present
        // the mask is -2, which takes the reflective path below.
        if (mask0 == -4) {
            return Stream(
                provider = provider,
                accessInfo = accessInfo
            )
        }
        val localConstructor: Constructor<Stream> = this.constructorRef
            ?: Stream::class.java.getDeclaredConstructor(String::class.java, AccessInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the final
        // null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(provider, accessInfo, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: Stream?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        providerAdapter.toJson(writer, value.provider)
        writer.name("accessInfo")
        accessInfoAdapter.toJson(writer, value.accessInfo)
        writer.endObject()
    }

    public override fun toString(): String {
        // 28 is the exact result length: 21 + 6 + 1.
        val result: StringBuilder = java.lang.StringBuilder(28)
        result.append("GeneratedJsonAdapter(").append("Stream").append(')')
        return result.toString()
    }
}
