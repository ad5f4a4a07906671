/*
 * Maps a path string to the TabType whose path equals it, checking the branches top to bottom; a
 * string that matches no listed path yields UNKNOWN.
 */
package unnamed

import unnamed.TabType.*

fun String.fromValue(): TabType = when (this) {
    HOME.path -> HOME
    LIVE.path -> LIVE
    PROMOTIONS.path -> PROMOTIONS
    VIRTUALS.path -> VIRTUALS
    CALENDAR.path -> CALENDAR
    OUTRIGHTS.path -> OUTRIGHTS
    NEXT_24H_COUPON.path -> NEXT_24H_COUPON
    PS_CHAMPIONS.path -> PS_CHAMPIONS
    PS_REWARDS.path -> PS_REWARDS
    PS_LUCKY_WHEEL.path -> PS_LUCKY_WHEEL
    ESPORTS.path -> ESPORTS
    PROMOTIONS.path -> PROMOTIONS
    FREE_2_PLAY.path -> FREE_2_PLAY
    SCAN.path -> SCAN
    TIPSTERS.path -> TIPSTERS
    KETHEA.path -> KETHEA
    else -> UNKNOWN
}
