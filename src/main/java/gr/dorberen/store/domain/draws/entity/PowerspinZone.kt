/*
 * Lists the three zone choices, each carrying a display description string.
 */
package gr.dorberen.store.domain.draws.entity

import androidx.annotation.Keep

@Keep
enum class PowerspinZone(val description: String) {
    RED("Red"),
    GREEN("Green"),
    BLUE("Blue")
}
