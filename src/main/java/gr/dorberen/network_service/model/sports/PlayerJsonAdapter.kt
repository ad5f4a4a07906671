/*
 * Converts Player to and from a JSON object with one username key, passing the value through a
 * String adapter from Moshi. While reading, a bit mask records which constructor parameters the
 * JSON supplied. If all were supplied, the constructor is called directly. Otherwise Kotlin's
 * default-arguments constructor is called through a reflective handle, which is looked up once and
 * cached in a volatile field. Unknown keys are skipped on read.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayerJsonAdapter(moshi: Moshi) : JsonAdapter<Player>() {
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val usernameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "username")

    @Volatile
    private var constructorRef: Constructor<Player>? = null

    public override fun fromJson(reader: JsonReader): Player {
        reader.beginObject()
        var username: String? = null
        // Each set bit marks a parameter left to its default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = usernameAdapter.fromJson(reader)
                    // Clearing bit 0 records that username was given, turning -1 into -2. A
                    // repeated key clears it again, and the last value wins.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means every parameter was supplied. For an empty object the mask stays -1 and falls
        // through to the reflective path.
        if (mask0 == -2) {
            return Player(
                username = username
            )
        }
        val localConstructor: Constructor<Player> = this.constructorRef
            ?: Player::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A mask of -1 makes the constructor use username's default instead of the null passed
        // here, and the trailing null fills the marker slot.
        return localConstructor.newInstance(username, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: Player?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        usernameAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    public override fun toString(): String {
        // 28 is the exact result length: 21 + 6 + 1.
        val result: StringBuilder = java.lang.StringBuilder(28)
        result.append("GeneratedJsonAdapter(").append("Player").append(')')
        return result.toString()
    }
}
