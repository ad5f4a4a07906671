/*
 * Reads and writes Leg objects as JSON through Moshi, giving each field to an adapter for its type
 * that is resolved once in the constructor. fromJson gathers values in local variables and keeps a
 * bit mask of which of the four defaulted parameters appeared. If all four appeared, it calls the
 * Leg constructor directly; otherwise it calls Leg's defaults constructor by reflection, passing
 * the mask so that Kotlin fills in the missing ones. toJson writes all seven keys in a fixed
 * order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import gr.dorberen.network_service.model.myBets.AccaLockInfo

import java.lang.reflect.Constructor

class LegJsonAdapter(moshi: Moshi) : JsonAdapter<Leg>() {
    /**
     * Positions 0 to 6 in this list match the branches in fromJson and the bit positions used in
     * the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "options",
            "optionsAvailable", "outcomes", "originalDocumentRef", "lineCombinations",
            "accaLockInfo")
    /**
     * Reused for both documentId and originalDocumentRef.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "documentId")
    private val legOptionsAdapter: JsonAdapter<LegOptions> =
            moshi.adapter<LegOptions>(LegOptions::class.java, emptySet(), "options")
    private val legOptionsAvailableAdapter: JsonAdapter<LegOptionsAvailable?> =
            moshi.adapter<LegOptionsAvailable?>(LegOptionsAvailable::class.java, emptySet(),
            "optionsAvailable")
    private val outcomesAdapter: JsonAdapter<List<Outcome>> = moshi.adapter<List<Outcome>>(
        Types.newParameterizedType(List::class.java, Outcome::class.java), emptySet(), "outcomes")
    private val lineCombinationsAdapter: JsonAdapter<List<LineCombination>?> =
            moshi.adapter<List<LineCombination>?>(
                    Types.newParameterizedType(List::class.java, LineCombination::class.java),
                    emptySet(), "lineCombinations")
    private val accaLockInfoAdapter: JsonAdapter<AccaLockInfo?> =
            moshi.adapter<AccaLockInfo?>(AccaLockInfo::class.java, emptySet(), "accaLockInfo")

    /**
     * Caches the reflective constructor; Volatile makes a value stored by one thread visible to
     * others, and a race only means the lookup runs more than once.
     */
    @Volatile
    private var constructorRef: Constructor<Leg>? = null

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Leg").append(')')
    }

    override fun fromJson(reader: JsonReader): Leg {
        var documentId: String? = null
        var optionsBool: LegOptions? = null
        var optionsAvailable: LegOptionsAvailable? = null
        var outcomes: List<Outcome>? = null
        var originalDocumentRef: String? = null
        var lineCombinations: List<LineCombination>? = null
        var accaLockInfo: AccaLockInfo? = null
        // Every bit starts set, and a set bit at position i tells the defaults constructor to use
        // the default for parameter i; bits are cleared only for parameters 2, 4, 5 and 6, the
        // ones that have defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> documentId = stringAdapter.fromJson(reader)
                1 -> optionsBool = legOptionsAdapter.fromJson(reader)
                2 -> {
                    optionsAvailable = legOptionsAvailableAdapter.fromJson(reader)
                    // Clears bit 2, which marks optionsAvailable as supplied even when its JSON
                    // value is null.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> outcomes = outcomesAdapter.fromJson(reader)
                4 -> {
                    originalDocumentRef = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    lineCombinations = lineCombinationsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    accaLockInfo = accaLockInfoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF8B is -1 with bits 2, 4, 5 and 6 cleared, meaning all four defaulted keys were
        // read; JSON holding only documentId and outcomes leaves the mask at -1 and takes the
        // reflective path.
        return if (mask == 0xFFFFFF8B.toInt()) {
            Leg(
                    documentId = documentId,
                    options = optionsBool,
                    optionsAvailable = optionsAvailable,
                    outcomes = outcomes,
                    originalDocumentRef = originalDocumentRef,
                    lineCombinations = lineCombinations,
                    accaLockInfo = accaLockInfo)
        } else {
            // Looked up on first need and then reused; the Int parameter carries the mask, and the
            // trailing marker type sets this constructor apart from the public one.
            val localConstructor: Constructor<Leg> = this.constructorRef ?:
            Leg::class.java.getDeclaredConstructor(String::class.java, LegOptions::class.java,
                LegOptionsAvailable::class.java, List::class.java, String::class.java,
                List::class.java, AccaLockInfo::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The final null fills the marker parameter; bits 0, 1 and 3 stay set, but those
            // parameters have no defaults, so the values passed for them are used.
            localConstructor.newInstance(
                    documentId,
                    optionsBool,
                    optionsAvailable,
                    outcomes,
                    originalDocumentRef,
                    lineCombinations,
                    accaLockInfo,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Leg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in constructor order, whether or not it was present when the object was
        // read.
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("options")
        legOptionsAdapter.toJson(writer, value_.options)
        writer.name("optionsAvailable")
        legOptionsAvailableAdapter.toJson(writer, value_.optionsAvailable)
        writer.name("outcomes")
        outcomesAdapter.toJson(writer, value_.outcomes)
        writer.name("originalDocumentRef")
        stringAdapter.toJson(writer, value_.originalDocumentRef)
        writer.name("lineCombinations")
        lineCombinationsAdapter.toJson(writer, value_.lineCombinations)
        writer.name("accaLockInfo")
        accaLockInfoAdapter.toJson(writer, value_.accaLockInfo)
        writer.endObject()
    }
}
