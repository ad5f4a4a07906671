/*
 * Immutable record pairing a live draw event with its draw id, numbers and winning number.
 */
package unnamed

import gr.dorberen.store.domain.fireblaze.entity.FireblazeLiveDrawEvent

data class FireblazeLiveDrawItem(
    val event:FireblazeLiveDrawEvent,
    val drawId:Long,
    val number: String,
    val fireblazeNumbers: List<String>,
    val winningNumber: String,
)
