/*
 * Three optional image templates keyed start, mid and end, each null when its key is absent.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarAnimationImgsTemplate(
    val start: RemoteFreeGameCalendarImgTemplate?,
    val mid: RemoteFreeGameCalendarImgTemplate?,
    val end: RemoteFreeGameCalendarImgTemplate?,
)
