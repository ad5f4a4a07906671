/*
 * Maps each known route to its URL path.
 */
package unnamed

enum class Route(val path: String?) {
    HOME("/"),
    LIVE("/live"),
    PROMOTIONS("/promotions"),
    VIRTUALS("/virtuals"),
    CALENDAR("/calendar"),
    NEXT_24H_COUPON("/next24hCoupon"),
    OUTRIGHTS("/outrightSports"),
    PS_CHAMPIONS("/offers/ps-champions"),
    PS_REWARDS("/offers/ps-rewards"),
    PS_LUCKY_WHEEL("/offers/ps-lucky-wheel"),
    ESPORTS("/esports"),
    SCAN("/scan"),
    TIPSTERS("/tipsters"),
    KETHEA("/kethea"),
    FREE_2_PLAY("/free2play"),
    /**
     * UNKNOWN has a null path, so code that reads path must handle null.
     */
    UNKNOWN(null)
}
