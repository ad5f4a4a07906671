/*
 * Lists the two under/over choices, each with a display description.
 */
package gr.dorberen.store.domain.draws.entity

import androidx.annotation.Keep

@Keep
enum class PowerspinUnderOver(val description: String) {
    UNDER("Under"),
    OVER("Over")
}
