/*
 * Converts between a JSON object with betId, status and delay keys and a BetLockData. fromJson
 * reads the keys in any order and keeps a bit mask of which keys it saw. If all three were seen,
 * it calls the three-argument constructor directly. Otherwise it calls Kotlin's default-argument
 * constructor through reflection, so the missing parameters take their defaults. That reflective
 * constructor is looked up once and kept in a shared field, and toJson writes the three fields in
 * a fixed order.
 */
package gr.dorberen.network_service.model.myBets.betLock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class BetLockDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BetLockData>() {
    /**
     * The position of each name is the index selectName returns (0 betId, 1 status, 2 delay), and
     * the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("betId", "status", "delay")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "betId")
    /**
     * Uses the boxed Integer type so this adapter works with a nullable delay.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "delay"
    )

    @Volatile
    private var constructorCache: Constructor<BetLockData>? = null

    override fun toString(): String {
        val localStringBuilder = StringBuilder(33)
        localStringBuilder.append("GeneratedJsonAdapter(").append("BetLockData").append(')')
        return localStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BetLockData {
        reader.beginObject()
        var betId: String? = null
        var status: String? = null
        var delay: Int? = null
        // Starts with every bit set. Bit 0, 1 or 2 is cleared when betId, status or delay is read,
        // even if its JSON value is null, so an explicit null is passed to the constructor rather
        // than replaced by a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    betId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    delay = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, so all three keys were present. For example,
        // if only betId and delay appear, the mask is -1 & ~1 & ~4 = -6, the reflective path runs,
        // and status takes its default.
        if (mask0 == -8) {
            return BetLockData(betId, status, delay)
        }
        val localConstructor = constructorCache ?: run {
            val constructor = BetLockData::class
                .java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorCache = it }
            return@run constructor
        }
        // The mask follows the three values and comes before the null marker. In Kotlin's
        // default-argument constructor a set bit means that parameter uses its default, so the
        // value passed in that slot is ignored.
        return localConstructor.newInstance(betId, status, delay, mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BetLockData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("betId")
        stringAdapter.toJson(writer, value.betId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("delay")
        integerAdapter.toJson(writer, value.delay)
        writer.endObject()
    }
}
