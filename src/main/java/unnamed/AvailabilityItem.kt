package unnamed

/** An event the follow push offers (its XtremePush id), as AvailabilityModel lists them. */
data class AvailabilityItem(
    val id: String,
)
