package unnamed

import java.util.HashMap

/**
 * All flags default to true except isScreen. Params defaults to an empty map.
 */
sealed class AnalyticsEvent(
    val category: String = "GENERAL",
    val eventKey: String,

    // default is false
    val isScreen: Boolean = false,

    // default is true
    val uuid: Boolean = true,

    // default is true
    val customerId: Boolean = true,

    // default is true
    val retailerId: Boolean = true,
    val params: Map<String, String> = HashMap(),
)
