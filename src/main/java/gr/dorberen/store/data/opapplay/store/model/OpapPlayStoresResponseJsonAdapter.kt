/*
 * Reads and writes OpapPlayStoresResponse as a JSON object whose only recognized key is "stores",
 * a list of RemoteOpapPlayStore. Other keys are skipped. Each list element is handled by whatever
 * adapter the Moshi instance provides for RemoteOpapPlayStore.
 */
package gr.dorberen.store.data.opapplay.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OpapPlayStoresResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpapPlayStoresResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stores")

    /**
     * Builds the List<RemoteOpapPlayStore> type so Moshi returns a collection adapter that runs
     * every element through the store adapter.
     */
    private val storesAdapter: JsonAdapter<List<RemoteOpapPlayStore>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOpapPlayStore::class.java),
        emptySet(), "stores")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OpapPlayStoresResponse").append(')') }

    public override fun fromJson(reader: JsonReader): OpapPlayStoresResponse {
        var stores: List<RemoteOpapPlayStore>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws at once, before the rest of the object is read.
                    stores = this.storesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stores", "stores", reader)
                }
            }
        }
        reader.endObject()
        // An absent "stores" key throws missingProperty. An empty array is valid and yields an
        // empty list.
        return OpapPlayStoresResponse(
            stores = stores ?: throw Util.missingProperty("stores", "stores", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OpapPlayStoresResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stores")
        this.storesAdapter.toJson(writer, value_.stores)
        writer.endObject()
    }
}
