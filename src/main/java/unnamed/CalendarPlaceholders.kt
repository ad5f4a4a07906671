package unnamed

/**
 * What the calendar lays out while its events load: three competitions with no events, whose headers shimmer.
 */
fun placeholderCoupons(): List<CouponModel> = List(3) { CouponModel(competitionId = "placeholder-$it") }

/** The calendar's start-time list while it loads: no rows, the sport's shimmering header stands for them. */
fun placeholderEvents(): List<EventUiModel> = emptyList()
