/*
 * Lists the outcomes of a rewards request, from SAME or UPGRADED to failure cases.
 */
package gr.dorberen.store.domain.opapplay.rewards.entity

import androidx.annotation.Keep

@Keep
enum class PlayRewardsResult {
    SAME,
    UPGRADED,
    FAILURE,
    TOU_NOT_ACCEPTED_FULL,
    SERVICE_DISABLED,
}
