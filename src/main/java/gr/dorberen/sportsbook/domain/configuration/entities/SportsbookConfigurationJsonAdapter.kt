package gr.dorberen.sportsbook.domain.configuration.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [SportsbookConfiguration].
 *
 * This adapter is used to convert a [SportsbookConfiguration] object to and from JSON format.
 */
class SportsbookConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SportsbookConfiguration>() {
    /**
     * Options for reading and writing JSON data.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "language",
            "balance",
        )

    /**
     * Adapter for reading and writing a [String] object to and from JSON format.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "language")

    /**
     * Adapter for reading and writing a [Double] object to and from JSON format.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "balance")

    /**
     * Cached defaults constructor of [SportsbookConfiguration], looked up on first use
     * when some properties are absent from the JSON.
     */
    @Volatile
    private var constructorRef: Constructor<SportsbookConfiguration>? = null

    /**
     * Reads a [SportsbookConfiguration] object from a [JsonReader].
     *
     * @param reader The [JsonReader] to read from.
     * @return The [SportsbookConfiguration] object that was read from the [JsonReader].
     */
    override fun fromJson(reader: JsonReader): SportsbookConfiguration {
        var language: String? = null
        // This is only a placeholder. When balance is absent, bit 1 stays set and the defaults
        // constructor uses the declared default instead.
        var balance: Double? = 0.00
        // Each bit set means "use the default": bit 0 is language, bit 1 is balance. The mask
        // starts as all ones, and reading a key clears its bit.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is accepted here and still counts as present, so bit 0
                    // is cleared and language stays null.
                    language = this.stringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                1 -> {
                    // An explicit null for balance throws, because the property is a non-null
                    // Double. Only a missing key falls back to the default.
                    balance =
                        this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "balance",
                            "balance",
                            reader,
                        )
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared, so every property came from the JSON.
        // The primary constructor can then be called with no defaults.
        return if (mask1 == 0xfffffffc.toInt()) {
            SportsbookConfiguration(
                language,
                balance!!,
            )
        } else {
            // The constructor is cached after the first lookup. Concurrent first calls may each
            // look it up, but they resolve the same constructor.
            val constructor = this.constructorRef ?: run {
                val cons = SportsbookConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = cons
                cons
            }

            // The mask tells the constructor which defaults to apply. The trailing null fills the
            // marker parameter of that constructor.
            return constructor.newInstance(
                language,
                balance,
                mask1,
                null,
            )
        }
    }

    /**
     * Writes a [SportsbookConfiguration] object to a [JsonWriter].
     *
     * @param writer The [JsonWriter] to write to.
     * @param value The [SportsbookConfiguration] object to write.
     */
    override fun toJson(writer: JsonWriter, value: SportsbookConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        this.stringAdapter.toJson(writer, value.language)
        writer.name("balance")
        this.doubleAdapter.toJson(writer, value.balance)
        writer.endObject()
    }

    /**
     * Converts the [SportsbookConfigurationJsonAdapter] object to a string representation.
     *
     * @return The string representation of the [SportsbookConfigurationJsonAdapter] object.
     */
    override fun toString(): String {
        // The capacity is exact: "GeneratedJsonAdapter(" is 21 characters,
        // "SportsbookConfiguration" is 23, and ")" is 1, giving 45.
        return buildString(capacity = 45) {
            append("GeneratedJsonAdapter(")
            append("SportsbookConfiguration")
            append(')')
        }
    }
}
