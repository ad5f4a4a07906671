package unnamed

/**
 * The tag name that is used when debug logging constraint tracking information.
 */
@Suppress("ktlint:standard:property-naming")
val TAG = gp2.i("ConstraintTracker")
