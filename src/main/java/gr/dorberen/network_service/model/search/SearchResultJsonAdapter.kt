/*
 * Turns the "search" object into SearchResult by decoding three optional arrays. Competitions
 * become SearchResultUpperHierarchy items, while events and outcomes become SearchResultEventLevel
 * items. Element decoding is delegated to list adapters that Moshi builds from parameterized List
 * types, and these use the element types' own adapters. Since events and outcomes share one
 * element type, a single list adapter handles both keys.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResult>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("competitions", "events", "outcomes")

    /**
     * newParameterizedType lets Moshi see List<SearchResultUpperHierarchy> instead of a raw List,
     * so it can pick the element adapter.
     */
    private val competitionsAdapter: JsonAdapter<List<SearchResultUpperHierarchy>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                    SearchResultUpperHierarchy::class.java),
            emptySet(),
            "competitions"
        )

    private val eventsAdapter: JsonAdapter<List<SearchResultEventLevel>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                    SearchResultEventLevel::class.java),
            emptySet(),
            "events"
        )

    override fun fromJson(reader: JsonReader): SearchResult {
        var competitions: List<SearchResultUpperHierarchy>? = null
        var events: List<SearchResultEventLevel>? = null
        var outcomes: List<SearchResultEventLevel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> competitions = competitionsAdapter.fromJson(reader)
                1 -> events = eventsAdapter.fromJson(reader)
                // The outcomes key reuses eventsAdapter. For example, {"outcomes": []} gives an
                // empty list, while a missing key leaves outcomes null.
                2 -> outcomes = eventsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any array not seen stays null, so {} yields SearchResult(null, null, null).
        return SearchResult(
            competitions = competitions,
            events = events,
            outcomes = outcomes,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("competitions")
        competitionsAdapter.toJson(writer, value_.competitions)
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.name("outcomes")
        eventsAdapter.toJson(writer, value_.outcomes)
        writer.endObject()
    }

    /**
     * 34 = 21 prefix characters + 12 for "SearchResult" + 1 parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SearchResult").append(')')
    }
}
