/*
 * Post-processes news items after Moshi decodes them with the next adapter for the same type. A
 * title can arrive as a plain string or as a per-language map, and it is reduced to a single value
 * chosen by the device language; every other field is copied unchanged into a new item.
 */
package gr.dorberen.store.framework.tipster.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.data.tipster.model.setup.RemoteTipsterOpapNewsItem

import java.util.Locale

import unnamed.Language

class TipsterNewsTypeAdapter {
    @FromJson
    fun fromJson(item: RemoteTipsterOpapNewsItem?): RemoteTipsterOpapNewsItem? {
        // A null item, as from a JSON null, yields null.
        item ?: return null
        // Example: the title {"gr": "A", "en": "B"} gives "A" when Locale.getDefault().language
        // equals Language.GREEK.code and "B" otherwise. A map without that key, or a title that is
        // neither a String nor a Map, becomes null. The locale is read on every call.
        return RemoteTipsterOpapNewsItem(
            id = item.id,
            articleId = item.articleId,
            shortTitle = item.shortTitle,
            content = item.content,
            mainMedia = item.mainMedia,
            publishDateTimestamp = item.publishDateTimestamp,
            title = if (item.title is String) item.title
                    else if (Locale.getDefault().language == Language.GREEK.code) (item.title as? Map<*,  *>)?.get("gr")
                    else (item.title as? Map<*, *>)?.get("en"),
            description = item.description,
            images = item.images,
            date = item.date,
            locale = item.locale,
            youtubeUrl = item.youtubeUrl,
        )
    }
}
