/*
 * Converts MissionInStoreUnlockRequest to and from JSON while honouring its two default
 * parameters. fromJson records in an int bitmask which defaulted keys appeared. When both
 * appeared, it calls the normal constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection and passes the mask, so that unread parameters take their
 * declared defaults. That constructor is looked up once and cached in constructorRef. toJson
 * writes all five keys every time.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [MissionInStoreUnlockRequest].
 */
class MissionInStoreUnlockRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MissionInStoreUnlockRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn",
        "uuid",
        "pam_id",
        "store_id",
        "mission"
    )

    /**
     * A single string adapter serves all five fields, since every property is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msisdn"
    )

    @Volatile
    private var constructorRef: Constructor<MissionInStoreUnlockRequest>? = null

    override fun fromJson(reader: JsonReader): MissionInStoreUnlockRequest {
        // Starts with every bit set. In the synthetic constructor, a set bit at a parameter's
        // index means that parameter takes its default, so a bit is cleared when its key is read.
        var mask = -1
        var msisdn: String? = null
        var uuid: String? = null
        var pamId: String? = null
        var storeId: String? = null
        var mission: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> msisdn = nullableStringAdapter.fromJson(reader)
                1 -> uuid = nullableStringAdapter.fromJson(reader)
                2 -> pamId = nullableStringAdapter.fromJson(reader)
                3 -> {
                    storeId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3, the index of storeId. This happens even when the JSON value is
                    // null, so an explicit null is kept rather than replaced by the default.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    mission = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4, the index of mission.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, meaning both store_id and mission were
        // present. For example, if only store_id is given, the mask ends as 0xfffffff7. The
        // reflective branch then runs and mission gets its default.
        return if (mask == 0xffffffe7.toInt()) {
            // All parameters with defaults were read; call the constructor directly.
            MissionInStoreUnlockRequest(
                msisdn,
                uuid,
                pamId,
                storeId,
                mission
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<MissionInStoreUnlockRequest>? = constructorRef
            if (localConstructor == null) {
                val paramTypes: MutableList<Class<*>> = mutableListOf(
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                paramTypes += String::class.java
                paramTypes += String::class.java
                // The parameter list mirrors the synthetic constructor: the five declared String
                // parameters, then the int mask, then the marker class that sets it apart from
                // ordinary constructors.
                paramTypes += Int::class.javaPrimitiveType!!
                paramTypes += Util.DEFAULT_CONSTRUCTOR_MARKER!!

                // getDeclaredConstructor throws NoSuchMethodException if this signature no longer
                // matches. The list above must therefore change whenever properties are added,
                // removed or reordered.
                localConstructor = MissionInStoreUnlockRequest::class.java.getDeclaredConstructor(*paramTypes.toTypedArray())
                    .also {
                        constructorRef = it
                    }
            }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                msisdn,
                uuid,
                pamId,
                storeId,
                mission,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MissionInStoreUnlockRequest?) {
        if (value == null) {
            // Null requests throw rather than being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        nullableStringAdapter.toJson(writer, value.msisdn)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("pam_id")
        nullableStringAdapter.toJson(writer, value.pamId)
        writer.name("store_id")
        nullableStringAdapter.toJson(writer, value.storeId)
        writer.name("mission")
        nullableStringAdapter.toJson(writer, value.mission)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is the length of the returned text: 21 + 27 + 1.
        return StringBuilder(49).append("GeneratedJsonAdapter(")
            .append("MissionInStoreUnlockRequest").append(')').toString()
    }
}
