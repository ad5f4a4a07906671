/*
 * Converts RemoteNewItem to and from JSON with Moshi's streaming reader and writer. fromJson walks
 * the object one key at a time, matches each name against a fixed options table, and passes the
 * value to a delegate adapter that the Moshi instance supplies once, at construction. Every local
 * starts as null and is only set when its key appears, so even an empty object yields an item with
 * all fields null. toJson writes all 21 keys in declaration order. Fields of the same type share
 * one delegate: ten strings use one adapter and six booleans use another.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteNewItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteNewItem>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * keyed on those positions. Inserting or reordering a name here shifts every later index. For
     * example, "mobile" is index 7 and so lands in the mobile branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleId",
        "category",
        "mainMedia",
        "content",
        "featured",
        "fullScreenBackgroundWithoutCurve",
        "locale",
        "mobile",
        "publishDate",
        "quote",
        "read",
        "see",
        "shortTitle",
        "subCategories",
        "subTitle",
        "tags",
        "title",
        "topStory",
        "urlTitle",
        "viewCount",
        "backgroundColor",
    )

    /**
     * This String delegate serves all ten string fields, not only articleId.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "articleId")

    private val categoryAdapter: JsonAdapter<RemoteNewsCategory?> =
        moshi.adapter(RemoteNewsCategory::class.java, emptySet(), "category")

    private val mainMediaAdapter: JsonAdapter<RemoteNewsMainMedia?> =
        moshi.adapter(RemoteNewsMainMedia::class.java, emptySet(), "mainMedia")

    /**
     * javaObjectType requests the boxed java.lang.Boolean, whose adapter accepts a JSON null; the
     * primitive boolean adapter would reject it. All six boolean fields share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "featured")

    /**
     * Types.newParameterizedType builds List<RemoteNewsCategory> at runtime, because
     * List::class.java alone erases the element type. Moshi then uses the RemoteNewsCategory
     * adapter for each entry.
     */
    private val subCategoriesAdapter: JsonAdapter<List<RemoteNewsCategory>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteNewsCategory::class.java,
            ),
            emptySet(),
            "subCategories",
        )

    /**
     * Same runtime parameterized type as above, here List<String>, so each tag is read as a
     * string.
     */
    private val tagsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tags",
        )

    /**
     * The boxed Long is used for the same null reason as booleanAdapter. A value with a fractional
     * part, or one outside Long's range, makes the read throw.
     */
    private val viewCountAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "viewCount")

    /**
     * The reader must be positioned at a JSON object; a bare null here throws unless the adapter
     * is wrapped with nullSafe(). If a key is repeated, the later value overwrites the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): RemoteNewItem {
        var articleId: String? = null
        var category: RemoteNewsCategory? = null
        var mainMedia: RemoteNewsMainMedia? = null
        var content: String? = null
        var featured: Boolean? = null
        var fullScreenBackgroundWithoutCurve: Boolean? = null
        var locale: String? = null
        var mobile: Boolean? = null
        var publishDate: String? = null
        var quote: String? = null
        var read: Boolean? = null
        var see: Boolean? = null
        var shortTitle: String? = null
        var subCategories: List<RemoteNewsCategory>? = null
        var subTitle: String? = null
        var tags: List<String>? = null
        var title: String? = null
        var topStory: Boolean? = null
        var urlTitle: String? = null
        var viewCount: Long? = null
        var backgroundColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For a name not in options, selectName returns -1 and leaves that name unconsumed,
            // which is why the -1 branch has to skip the name before it skips the value.
            when (reader.selectName(options)) {
                0 -> articleId = stringAdapter.fromJson(reader)
                1 -> category = categoryAdapter.fromJson(reader)
                2 -> mainMedia = mainMediaAdapter.fromJson(reader)
                3 -> content = stringAdapter.fromJson(reader)
                4 -> featured = booleanAdapter.fromJson(reader)
                5 -> fullScreenBackgroundWithoutCurve = booleanAdapter.fromJson(reader)
                6 -> locale = stringAdapter.fromJson(reader)
                7 -> mobile = booleanAdapter.fromJson(reader)
                8 -> publishDate = stringAdapter.fromJson(reader)
                9 -> quote = stringAdapter.fromJson(reader)
                10 -> read = booleanAdapter.fromJson(reader)
                11 -> see = booleanAdapter.fromJson(reader)
                12 -> shortTitle = stringAdapter.fromJson(reader)
                13 -> subCategories = subCategoriesAdapter.fromJson(reader)
                14 -> subTitle = stringAdapter.fromJson(reader)
                15 -> tags = tagsAdapter.fromJson(reader)
                16 -> title = stringAdapter.fromJson(reader)
                17 -> topStory = booleanAdapter.fromJson(reader)
                18 -> urlTitle = stringAdapter.fromJson(reader)
                19 -> viewCount = viewCountAdapter.fromJson(reader)
                20 -> backgroundColor = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped, so extra server fields do not break parsing.
                    // skipValue discards nested objects or arrays whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, leaving the reader just past the object so an enclosing
        // parser can continue.
        reader.endObject()

        return RemoteNewItem(
            articleId = articleId,
            category = category,
            mainMedia = mainMedia,
            content = content,
            featured = featured,
            fullScreenBackgroundWithoutCurve = fullScreenBackgroundWithoutCurve,
            locale = locale,
            mobile = mobile,
            publishDate = publishDate,
            quote = quote,
            read = read,
            see = see,
            shortTitle = shortTitle,
            subCategories = subCategories,
            subTitle = subTitle,
            tags = tags,
            title = title,
            topStory = topStory,
            urlTitle = urlTitle,
            viewCount = viewCount,
            backgroundColor = backgroundColor,
        )
    }

    /**
     * A null item throws an NPE here. Callers holding a possibly null item should use nullSafe(),
     * which writes the null instead.
     */
    override fun toJson(writer: JsonWriter, value: RemoteNewItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, and each property goes through the same
        // delegate that reads it. As a result, writing then reading gives back every field.
        writer.beginObject()
        writer.name("articleId")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("mainMedia")
        mainMediaAdapter.toJson(writer, value.mainMedia)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("featured")
        booleanAdapter.toJson(writer, value.featured)
        writer.name("fullScreenBackgroundWithoutCurve")
        booleanAdapter.toJson(writer, value.fullScreenBackgroundWithoutCurve)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("mobile")
        booleanAdapter.toJson(writer, value.mobile)
        writer.name("publishDate")
        stringAdapter.toJson(writer, value.publishDate)
        writer.name("quote")
        stringAdapter.toJson(writer, value.quote)
        writer.name("read")
        booleanAdapter.toJson(writer, value.read)
        writer.name("see")
        booleanAdapter.toJson(writer, value.see)
        writer.name("shortTitle")
        stringAdapter.toJson(writer, value.shortTitle)
        writer.name("subCategories")
        subCategoriesAdapter.toJson(writer, value.subCategories)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("topStory")
        booleanAdapter.toJson(writer, value.topStory)
        writer.name("urlTitle")
        stringAdapter.toJson(writer, value.urlTitle)
        writer.name("viewCount")
        viewCountAdapter.toJson(writer, value.viewCount)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }

    /**
     * Labels the adapter with its target type when it appears in logs or error text.
     */
    public override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("RemoteNewItem").plus(")")
    }
}
