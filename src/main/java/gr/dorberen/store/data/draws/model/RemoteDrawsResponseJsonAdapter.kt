/*
 * Maps one page of draws, with its paging counters and first/last flags, between JSON and
 * RemoteDrawsResponse. The content array goes through a List adapter that Moshi builds for
 * RemoteDrawResponse elements, so each draw is decoded by the adapter Moshi holds for that type.
 * fromJson collects values by option index and builds the object after the closing brace, and
 * toJson writes the seven keys in the table's order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteDrawsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteDrawsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "totalPages",
            "totalElements",
            "size",
            "content",
            "number",
            "first",
            "last",
        )

    /**
     * totalPages, totalElements and size share this one boxed Long adapter, so a JSON null for any
     * of them becomes null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "totalPages")

    /**
     * An empty JSON array yields an empty list, while a missing key or JSON null leaves content
     * null.
     */
    private val nullableListOfContentAdapter: JsonAdapter<List<RemoteDrawResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteDrawResponse::class.java),
            emptySet(),
            "content",
        )

    /**
     * number is read as an Int, so a value outside the Int range fails in nextInt, unlike the Long
     * counters.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    /**
     * first and last share this boxed Boolean adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "first")

    override fun fromJson(reader: JsonReader): RemoteDrawsResponse {
        var totalPages: Long? = null
        var totalElements: Long? = null
        var size: Long? = null
        var content: List<RemoteDrawResponse>? = null
        var number: Int? = null
        var first: Boolean? = null
        var last: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The numbers here follow the order of the options table, and a duplicate key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> totalPages = nullableLongAdapter.fromJson(reader)
                1 -> totalElements = nullableLongAdapter.fromJson(reader)
                2 -> size = nullableLongAdapter.fromJson(reader)
                3 -> content = nullableListOfContentAdapter.fromJson(reader)
                4 -> number = nullableIntAdapter.fromJson(reader)
                5 -> first = nullableBooleanAdapter.fromJson(reader)
                6 -> last = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // The name is skipped before its value because selectName leaves an unmatched
                    // name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This closes the object so that the reader is positioned after the page.
        reader.endObject()
        return RemoteDrawsResponse(
            totalPages = totalPages,
            totalElements = totalElements,
            size = size,
            content = content,
            number = number,
            first = first,
            last = last,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteDrawsResponse?,
    ) {
        // A null page is rejected here rather than written as null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPages")
        nullableLongAdapter.toJson(writer, value_.totalPages)
        writer.name("totalElements")
        nullableLongAdapter.toJson(writer, value_.totalElements)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)
        writer.name("content")
        nullableListOfContentAdapter.toJson(writer, value_.content)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("first")
        nullableBooleanAdapter.toJson(writer, value_.first)
        writer.name("last")
        nullableBooleanAdapter.toJson(writer, value_.last)
        writer.endObject()
    }

    /**
     * The capacity is the label's exact length, 21 + 19 + 1 = 41 characters.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("RemoteDrawsResponse").append(')')
        }
}
