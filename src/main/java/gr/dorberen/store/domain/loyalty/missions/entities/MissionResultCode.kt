/*
 * Mission result codes as three enum constants: SUCCESS, BUDGET_REACHED or NOT_FOUND.
 */
package gr.dorberen.store.domain.loyalty.missions.entities

import androidx.annotation.Keep

@Keep
enum class MissionResultCode {
    SUCCESS,
    BUDGET_REACHED,
    NOT_FOUND
}
