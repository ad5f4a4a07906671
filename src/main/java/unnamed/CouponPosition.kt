/*
 * Enumerates coupon placements, each mapped to a string position value.
 */
package unnamed

enum class CouponPosition(val position: String) {
    NEXT_24H_COUPON("next24hCoupon"),
    TOP_LIVE("topLive"),
    NONE("")
}
