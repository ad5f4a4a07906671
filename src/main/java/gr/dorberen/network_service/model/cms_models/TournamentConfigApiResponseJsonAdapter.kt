/*
 * Converts between JSON objects and TournamentConfigApiResponse in one streaming pass. fromJson
 * matches each key by index against a fixed option list and hands its value to the adapter for
 * that property's type. It checks the required fields once the object ends. toJson writes the same
 * four keys in a fixed order. The delegate adapters are looked up from the Moshi instance once, at
 * construction, and reused on every call.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TournamentConfigApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TournamentConfigApiResponse>() {
    /**
     * The order here sets the indices selectName returns, so it must match the when branches in
     * fromJson: betRadarId is 0 and theme is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("betRadarId", "icon", "tabs", "theme")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "betRadarId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    private val tabsAdapter: JsonAdapter<TournamentConfigApiResponse.Tabs> = moshi.adapter(TournamentConfigApiResponse.Tabs::class.java, emptySet(), "tabs")

    private val themeAdapter: JsonAdapter<TournamentConfigApiResponse.Theme> = moshi.adapter(TournamentConfigApiResponse.Theme::class.java, emptySet(), "theme")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TournamentConfigApiResponse {
        reader.beginObject()
        var betRadarId: String? = null
        var icon: String? = null
        var theme: TournamentConfigApiResponse.Theme? = null
        var tabs: TournamentConfigApiResponse.Tabs? = null
        // A repeated key overwrites the earlier value; a key not in options yields -1, and its
        // name and value are skipped, so unknown fields are ignored.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    betRadarId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                    // An explicit null for a required key fails here, while an absent key is
                    // caught only after the loop.
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                2 -> {
                    tabs = tabsAdapter.fromJson(reader)
                    if (tabs == null) {
                        throw Util.unexpectedNull("tabs", "tabs", reader)
                    }
                }
                3 -> {
                    theme = themeAdapter.fromJson(reader)
                    if (theme == null) {
                        throw Util.unexpectedNull("theme", "theme", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"icon":"a","theme":{...}} leaves tabs null after the loop and throws
        // missingProperty for tabs; betRadarId has no such check and stays null when absent.
        if (icon == null) {
            throw Util.missingProperty("icon", "icon", reader)
        }
        if (tabs == null) {
            throw Util.missingProperty("tabs", "tabs", reader)
        }
        if (theme == null) {
            throw Util.missingProperty("theme", "theme", reader)
        }
        return TournamentConfigApiResponse(
            betRadarId,
            icon,
            tabs,
            theme
        )
    }

    override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse?) {
        // A null root value is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written even when betRadarId is null; whether that null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("betRadarId")
        nullableStringAdapter.toJson(writer, value_.betRadarId)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("tabs")
        tabsAdapter.toJson(writer, value_.tabs)
        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)
        writer.endObject()
    }
}
