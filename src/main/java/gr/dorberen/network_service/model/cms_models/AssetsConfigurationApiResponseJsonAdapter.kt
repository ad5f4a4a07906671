/*
 * Converts AssetsConfigurationApiResponse to and from JSON with Moshi. fromJson reads the four
 * known sections into nullable locals and skips other keys. Nothing is required, so an empty
 * object {} gives an instance with all four properties null. toJson writes only these four
 * sections in a fixed order, so state inherited from ApiResponse2 is neither read nor written
 * here.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AssetsConfigurationApiResponseJsonAdapter(moshi: Moshi): JsonAdapter<AssetsConfigurationApiResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("environments", "widgetsConfig", "virtuals", "sitePages")
    private val environmentsAdapter: JsonAdapter<RemoteEnvironments?> = moshi.adapter(RemoteEnvironments::class.java, emptySet(), "environments")
    private val widgetsConfigAdapter: JsonAdapter<RemoteWidgetsConfig?> = moshi.adapter(RemoteWidgetsConfig::class.java, emptySet(), "widgetsConfig")
    /**
     * Types.newParameterizedType builds List<VirtualsApiModel>, so Moshi picks a list adapter that
     * decodes each element as VirtualsApiModel; a raw List class would lose the element type.
     */
    private val virtualsAdapter: JsonAdapter<List<VirtualsApiModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, VirtualsApiModel::class.java), emptySet(), "virtuals")
    private val sitePagesAdapter: JsonAdapter<SitePages?> = moshi.adapter(SitePages::class.java, emptySet(), "sitePages")

    override fun fromJson(reader: JsonReader): AssetsConfigurationApiResponse {
        var environments: RemoteEnvironments? = null
        var widgetsConfig: RemoteWidgetsConfig? = null
        var virtuals: List<VirtualsApiModel>? = null
        var sitePages: SitePages? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options: 0 environments, 1 widgetsConfig, 2 virtuals, 3
            // sitePages, and -1 for an unknown name.
            when (reader.selectName(this.options)) {
                0 -> {
                    // No section is null-checked: an explicit null or a missing key leaves the
                    // property null.
                    environments = this.environmentsAdapter.fromJson(reader)
                }
                1 -> {
                    widgetsConfig = this.widgetsConfigAdapter.fromJson(reader)
                }
                2 -> {
                    virtuals = this.virtualsAdapter.fromJson(reader)
                }
                3 -> {
                    sitePages = this.sitePagesAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AssetsConfigurationApiResponse(environments = environments,
            widgetsConfig = widgetsConfig,
            virtuals = virtuals,
            sitePages = sitePages)
    }

    override fun toJson(writer: JsonWriter, value_: AssetsConfigurationApiResponse?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("environments")
            this.environmentsAdapter.toJson(writer, value_.environments)
            writer.name("widgetsConfig")
            this.widgetsConfigAdapter.toJson(writer, value_.widgetsConfig)
            writer.name("virtuals")
            this.virtualsAdapter.toJson(writer, value_.virtuals)
            writer.name("sitePages")
            this.sitePagesAdapter.toJson(writer, value_.sitePages)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        // Capacity 52 is 21 for "GeneratedJsonAdapter(", 30 for the class name and 1 for ")".
        return StringBuilder(52).append("GeneratedJsonAdapter(").append("AssetsConfigurationApiResponse").append(')').toString()
    }
}
