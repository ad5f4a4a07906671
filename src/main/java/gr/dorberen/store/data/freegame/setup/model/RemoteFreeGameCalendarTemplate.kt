/*
 * Calendar template combining id, type, background image, animation, promo, colors and per-trigger
 * templates, all nullable.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

/**
 * triggers holds at most one trigger template per FreeGamePlayTriggerType, since map keys are
 * unique.
 */
@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarTemplate(
    val id: Int?,
    val type: String?,
    val bgimg: RemoteFreeGameCalendarBackgroundImg?,
    val animation: RemoteFreeGameCalendarAnimationTemplate?,
    val promo: RemoteFreeGameCalendarPromoTemplate?,
    val colors: RemoteFreeGameCalendarColorsTemplate?,
    val triggers: Map<FreeGamePlayTriggerType, RemoteFreeGameCalendarTriggerTemplate>?
)
