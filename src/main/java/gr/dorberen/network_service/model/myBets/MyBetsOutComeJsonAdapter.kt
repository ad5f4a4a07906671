/*
 * Converts one outcome inside a bet leg between JSON and MyBetsOutCome. Three delegates looked up
 * from Moshi handle the string reference, the two boolean flags and the nested OutcomeDetails
 * object. fromJson dispatches on each key's index in the options table, and toJson writes the four
 * fields back in the same order under the same names.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON Adapter for [MyBetsOutCome].
 */
class MyBetsOutComeJsonAdapter(moshi: Moshi) : JsonAdapter<MyBetsOutCome>() {
    private val options = JsonReader.Options.of("outcomeRef", "banker", "inRunning", "outcomeDetails")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "outcomeRef")
    /**
     * One boxed Boolean adapter serves both banker and inRunning, so a missing flag stays null
     * instead of defaulting to false.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "banker")
    private val detailsAdapter = moshi.adapter<OutcomeDetails?>(OutcomeDetails::class.java, kotlin.collections.emptySet(), "outcomeDetails")

    override fun fromJson(reader: JsonReader): MyBetsOutCome {
        reader.beginObject()
        var outcomeRef: String? = null
        var banker: Boolean? = null
        var inRunning: Boolean? = null
        var outcomeDetails: OutcomeDetails? = null

        while (reader.hasNext()) {
            // Keys are matched by their position in the table, not by their order in the payload:
            // for {"inRunning":true,"banker":false} the branches run 2 then 1.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and the value must be skipped to keep the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> outcomeRef = stringAdapter.fromJson(reader)
                1 -> banker = booleanAdapter.fromJson(reader)
                2 -> inRunning = booleanAdapter.fromJson(reader)
                3 -> outcomeDetails = detailsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any key not seen leaves its property null.
        return MyBetsOutCome(outcomeRef, banker, inRunning, outcomeDetails)
    }

    override fun toJson(writer: JsonWriter, value: MyBetsOutCome?) {
        // A null outcome is not written; callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("outcomeRef"); stringAdapter.toJson(writer, value.outcomeRef)
        writer.name("banker"); booleanAdapter.toJson(writer, value.banker)
        writer.name("inRunning"); booleanAdapter.toJson(writer, value.inRunning)
        writer.name("outcomeDetails"); detailsAdapter.toJson(writer, value.outcomeDetails)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyBetsOutCome)"
}
