/*
 * Reads and writes AccaLockInfo as JSON using one Boolean adapter for all three flags. fromJson
 * starts every flag at null and fills those whose keys appear. It skips unknown keys with their
 * values and calls the primary constructor, so missing or null flags stay null and no input is
 * rejected for absent data. toJson writes the three keys in declaration order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccaLockInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AccaLockInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultLockAvail", "resultLockQualified", "resultLocked")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "resultLockAvail")

    override fun fromJson(reader: JsonReader): AccaLockInfo? {
        var resultLockAvail: Boolean? = null
        var resultLockQualified: Boolean? = null
        var resultLocked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in options: 0 is resultLockAvail, 1
            // resultLockQualified, 2 resultLocked. Reordering one list without the other would
            // swap fields.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> resultLockAvail = booleanAdapter.fromJson(reader)
                1 -> resultLockQualified = booleanAdapter.fromJson(reader)
                2 -> resultLocked = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must follow the constructor's parameter order.
        return AccaLockInfo(resultLockAvail, resultLockQualified, resultLocked)
    }

    override fun toJson(writer: JsonWriter, value: AccaLockInfo?) {
        // Writing requires a non-null value; nullable callers must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultLockAvail")
        booleanAdapter.toJson(writer, value.resultLockAvail)
        writer.name("resultLockQualified")
        booleanAdapter.toJson(writer, value.resultLockQualified)
        writer.name("resultLocked")
        booleanAdapter.toJson(writer, value.resultLocked)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("AccaLockInfo").append(')').toString()
    }
}
