/*
 * Lists the reward categories. @Keep stops code shrinking from removing or renaming them.
 */
package gr.dorberen.store.data.rewards.entity

import androidx.annotation.Keep

@Keep
enum class RewardType  {
    OPAP,
    PARTICIPATION,
    CASH,
    VENDORS
}
