/*
 * Reads and writes Scheduler with Moshi. Two adapters, one for boxed booleans and one for nullable
 * strings, cover all eight properties. fromJson fills local variables by option index and passes
 * them to the constructor by position. toJson writes every key in the same order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class SchedulerJsonAdapter(moshi: Moshi) : JsonAdapter<Scheduler>() {
    /**
     * Position decides meaning: selectName returns 0 for active through 7 for startTime, matching
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "publish_date", "unpublish_date", "endTime",
        "endingCondition", "frequency", "isAllDay", "startTime")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        setOf(), "active")
    /**
     * Shared by all six string properties. The name argument only labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
        "publishDate")

    override fun fromJson(reader: JsonReader): Scheduler {
        var active: Boolean? = null
        var publishDate: String? = null
        var unPublishDate: String? = null
        var endTime: String? = null
        var endingCondition: String? = null
        var frequency: String? = null
        var isAllDay: Boolean? = null
        var startTime: String? = null
        reader.beginObject()
        // No property is required, so {} yields a Scheduler with all eight fields null. Unknown
        // keys are skipped rather than rejected.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> publishDate = nullableStringAdapter.fromJson(reader)
                2 -> unPublishDate = nullableStringAdapter.fromJson(reader)
                3 -> endTime = nullableStringAdapter.fromJson(reader)
                4 -> endingCondition = nullableStringAdapter.fromJson(reader)
                5 -> frequency = nullableStringAdapter.fromJson(reader)
                6 -> isAllDay = nullableBooleanAdapter.fromJson(reader)
                7 -> startTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must follow the constructor. Swapping endTime
        // and startTime here would still compile but would silently exchange the two values.
        return Scheduler(
            active,
            publishDate,
            unPublishDate,
            endTime,
            endingCondition,
            frequency,
            isAllDay,
            startTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: Scheduler?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Wire names are written as declared, including publish_date and unpublish_date, so output
        // read back by fromJson maps to the same fields.
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("publish_date")
        nullableStringAdapter.toJson(writer, value_.publishDate)
        writer.name("unpublish_date")
        nullableStringAdapter.toJson(writer, value_.unPublishDate)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value_.endTime)
        writer.name("endingCondition")
        nullableStringAdapter.toJson(writer, value_.endingCondition)
        writer.name("frequency")
        nullableStringAdapter.toJson(writer, value_.frequency)
        writer.name("isAllDay")
        nullableBooleanAdapter.toJson(writer, value_.isAllDay)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.endObject()
    }

    /**
     * 31 is 21 for GeneratedJsonAdapter( plus 9 for Scheduler plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Scheduler").append(')')
    }
}
