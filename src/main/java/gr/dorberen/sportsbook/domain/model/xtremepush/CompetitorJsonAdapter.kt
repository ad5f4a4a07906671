/*
 * Reads and writes Competitor as a JSON object with Moshi. All seven properties are strings, so
 * one nullable String adapter serves every key in both directions. fromJson collects values in
 * locals while scanning keys in any order, then builds the object; toJson emits the keys in the
 * table's order.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompetitorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Competitor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "country", "country_code", "abbreviation", "qualifier", "gender")
    /**
     * The "id" argument is used for error reporting; the same adapter decodes all seven keys, and
     * a JSON null yields null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    override fun fromJson(reader: JsonReader): Competitor {
        var id: String? = null
        var name: String? = null
        var country: String? = null
        var countryCode: String? = null
        var abbreviation: String? = null
        var qualifier: String? = null
        var gender: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, since each branch just reassigns its
            // local; a key never seen leaves null.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> country = nullableStringAdapter.fromJson(reader)
                3 -> countryCode = nullableStringAdapter.fromJson(reader)
                4 -> abbreviation = nullableStringAdapter.fromJson(reader)
                5 -> qualifier = nullableStringAdapter.fromJson(reader)
                6 -> gender = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader stands after this object, ready for whatever
        // the caller reads next.
        reader.endObject()
        return Competitor(
            id = id,
            name = name,
            country = country,
            countryCode = countryCode,
            abbreviation = abbreviation,
            qualifier = qualifier,
            gender = gender,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Competitor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null properties appear in the output depends on the writer's serializeNulls
        // setting; by default a null value drops its key.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("abbreviation")
        nullableStringAdapter.toJson(writer, value_.abbreviation)
        writer.name("qualifier")
        nullableStringAdapter.toJson(writer, value_.qualifier)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.endObject()
    }

    /**
     * 32 matches the label's length: 21 prefix characters, 10 for Competitor and 1 parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Competitor").append(')')
    }
}
