/*
 * Converts RemoteNewsPost to and from a JSON object through Moshi. Delegates for Boolean, the item
 * list and Long are resolved once in the constructor. fromJson fills one local per key and builds
 * the post after the closing brace. toJson writes the four keys in a fixed order.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteNewsPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteNewsPost>() {
    /**
     * fromJson branches on these positions: 0 firstPage, 1 items, 2 itemsTotalCount, 3 lastPage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstPage", "items", "itemsTotalCount",
            "lastPage")

    /**
     * Shared by firstPage and lastPage.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "firstPage")

    /**
     * Elements are decoded by whatever adapter Moshi resolves for RemoteNewItem.
     */
    private val listOfRemoteNewItemAdapter: JsonAdapter<List<RemoteNewItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNewItem::class.java), emptySet(),
            "items")

    /**
     * Boxed Long keeps the count nullable when the key is absent.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "itemsTotalCount")

    override fun fromJson(reader: JsonReader): RemoteNewsPost {
        var firstPage: Boolean? = null
        var items: List<RemoteNewItem>? = null
        var itemsTotalCount: Long? = null
        var lastPage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index -1 means an unlisted name, which is skipped with its value; a repeated key
            // keeps the last value read.
            when (reader.selectName(options)) {
                0 -> firstPage = booleanAdapter.fromJson(reader)
                1 -> items = listOfRemoteNewItemAdapter.fromJson(reader)
                2 -> itemsTotalCount = longAdapter.fromJson(reader)
                3 -> lastPage = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteNewsPost(
            firstPage = firstPage,
            items = items,
            itemsTotalCount = itemsTotalCount,
            lastPage = lastPage
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteNewsPost?) {
        // Null instances throw instead of writing JSON null; wrap with nullSafe() for nullable
        // output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstPage")
        booleanAdapter.toJson(writer, value_.firstPage)
        writer.name("items")
        listOfRemoteNewItemAdapter.toJson(writer, value_.items)
        writer.name("itemsTotalCount")
        longAdapter.toJson(writer, value_.itemsTotalCount)
        writer.name("lastPage")
        booleanAdapter.toJson(writer, value_.lastPage)
        writer.endObject()
    }

    /**
     * Capacity 36 is 21 prefix characters, 14 of the type name and 1 parenthesis.
     */
    override fun toString(): kotlin.String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RemoteNewsPost").append(')')
    }
}
