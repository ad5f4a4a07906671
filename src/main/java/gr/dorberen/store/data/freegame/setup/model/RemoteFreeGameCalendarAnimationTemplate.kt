/*
 * Animation template holding only the optional imgs group of start, mid and end images.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarAnimationTemplate(
    val imgs: RemoteFreeGameCalendarAnimationImgsTemplate?,
)
