/*
 * Converts a BetLockLocalizations value to and from a JSON object with Moshi. Two nested adapters
 * are obtained from the Moshi instance once, at construction, and reused on every call: one serves
 * the five LocalizedString fields and the other serves the list. fromJson matches each key against
 * the options table, hands the value to the matching adapter, and builds the object only after the
 * closing brace is read. toJson writes all six keys in a fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BetLockLocalizationsJsonAdapter(moshi: Moshi) : JsonAdapter<BetLockLocalizations>() {
    /**
     * A name's position in this table is the number that selectName returns, and that number picks
     * the when branch in fromJson. Reordering these names means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maxPayout", "toggleMessage",
            "emptyTitle", "emptySubTitle", "emptyInnerTitle", "emptyInnerList")

    /**
     * The "maxPayout" argument only labels this lookup for Moshi. The same adapter also reads and
     * writes toggleMessage and the three empty* strings.
     */
    private val localizedStringAdapter: JsonAdapter<LocalizedString?> =
        moshi.adapter(LocalizedString::class.java, emptySet(), "maxPayout")

    /**
     * The parameterized MutableList<LocalizedString> type makes Moshi return an adapter for the
     * whole list rather than for single elements.
     */
    private val localizedStringListAdapter: JsonAdapter<List<LocalizedString>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, LocalizedString::class.java),
            emptySet(), "emptyInnerList")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BetLockLocalizations").append(')') }

    /**
     * Each field starts as null and stays null when its key is absent, so {} yields an instance
     * with all six fields null. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): BetLockLocalizations {
        reader.beginObject()
        var maxPayout: LocalizedString? = null
        var toggleMessage: LocalizedString? = null
        var emptyTitle: LocalizedString? = null
        var emptySubTitle: LocalizedString? = null
        var emptyInnerTitle: LocalizedString? = null
        var emptyInnerList: List<LocalizedString>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next name.
                    // Without it, the unknown key's value would be read where a name is expected.
                    reader.skipValue()
                }
                0 -> {
                    maxPayout = localizedStringAdapter.fromJson(reader)
                }
                1 -> {
                    toggleMessage = localizedStringAdapter.fromJson(reader)
                }
                2 -> {
                    emptyTitle = localizedStringAdapter.fromJson(reader)
                }
                3 -> {
                    emptySubTitle = localizedStringAdapter.fromJson(reader)
                }
                4 -> {
                    emptyInnerTitle = localizedStringAdapter.fromJson(reader)
                }
                5 -> {
                    emptyInnerList = localizedStringListAdapter.fromJson(reader)
                }
            }
        }
        // Consuming the closing brace before returning leaves the caller's reader positioned just
        // after this object.
        reader.endObject()
        return BetLockLocalizations(
            maxPayout = maxPayout,
            toggleMessage = toggleMessage,
            emptyTitle = emptyTitle,
            emptySubTitle = emptySubTitle,
            emptyInnerTitle = emptyInnerTitle,
            emptyInnerList = emptyInnerList
        )
    }

    /**
     * Every key is written even when its value is null, and the order is the same as in the
     * options table.
     */
    override fun toJson(writer: JsonWriter, value_: BetLockLocalizations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxPayout")
        localizedStringAdapter.toJson(writer, value_.maxPayout)
        writer.name("toggleMessage")
        localizedStringAdapter.toJson(writer, value_.toggleMessage)
        writer.name("emptyTitle")
        localizedStringAdapter.toJson(writer, value_.emptyTitle)
        writer.name("emptySubTitle")
        localizedStringAdapter.toJson(writer, value_.emptySubTitle)
        writer.name("emptyInnerTitle")
        localizedStringAdapter.toJson(writer, value_.emptyInnerTitle)
        writer.name("emptyInnerList")
        localizedStringListAdapter.toJson(writer, value_.emptyInnerList)
        writer.endObject()
    }
}
