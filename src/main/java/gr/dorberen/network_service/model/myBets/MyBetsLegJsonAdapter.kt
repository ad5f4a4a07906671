/*
 * Converts one bet leg between JSON and MyBetsLeg, using four delegate adapters looked up from
 * Moshi at construction. fromJson walks the object's keys, dispatching on each key's index in the
 * options table and leaving absent keys null. toJson writes the four fields back under the same
 * names, in the same order. Each element of the nested outcomes list goes through whatever adapter
 * Moshi resolves for MyBetsOutCome.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.betslip.LegOptions

/**
 * JSON Adapter for [MyBetsLeg].
 */
class MyBetsLegJsonAdapter(moshi: Moshi) : JsonAdapter<MyBetsLeg>() {
    /**
     * The index order here, documentId 0 through accaLockInfo 3, fixes the branch numbers used in
     * fromJson.
     */
    private val options = JsonReader.Options.of("documentId", "options", "outcomes", "accaLockInfo")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "documentId")
    private val legOptionsAdapter = moshi.adapter<LegOptions?>(LegOptions::class.java, kotlin.collections.emptySet(), "options")
    private val outcomesAdapter = moshi.adapter<List<MyBetsOutCome>>(
        Types.newParameterizedType(List::class.java, MyBetsOutCome::class.java),
        kotlin.collections.emptySet(),
        "outcomes"
    )
    private val accaLockInfoAdapter = moshi.adapter<AccaLockInfo?>(AccaLockInfo::class.java, kotlin.collections.emptySet(), "accaLockInfo")

    override fun fromJson(reader: JsonReader): MyBetsLeg {
        reader.beginObject()
        var documentId: String? = null
        var options: LegOptions? = null
        var outcomes: List<MyBetsOutCome>? = null
        var accaLockInfo: AccaLockInfo? = null

        while (reader.hasNext()) {
            // this.options is required because the local var options shadows the Options table
            // inside this method.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognized keys are skipped along with their values, so extra keys in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> documentId = stringAdapter.fromJson(reader)
                1 -> options = legOptionsAdapter.fromJson(reader)
                2 -> outcomes = outcomesAdapter.fromJson(reader)
                3 -> accaLockInfo = accaLockInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent keys leave their slot null, so {} gives a leg with all four properties null.
        return MyBetsLeg(documentId, options, outcomes, accaLockInfo)
    }

    override fun toJson(writer: JsonWriter, value: MyBetsLeg?) {
        // Null legs are rejected; wrap the adapter with nullSafe() to allow them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("documentId"); stringAdapter.toJson(writer, value.documentId)
        writer.name("options"); legOptionsAdapter.toJson(writer, value.options)
        writer.name("outcomes"); outcomesAdapter.toJson(writer, value.outcomes)
        writer.name("accaLockInfo"); accaLockInfoAdapter.toJson(writer, value.accaLockInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyBetsLeg)"
}
