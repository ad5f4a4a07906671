/*
 * Three draw kinds, DAILY, MONTHLY and WEEKLY; ordinals follow this declared order.
 */
package gr.dorberen.store.domain.loyalty.draw.entity

import androidx.annotation.Keep

@Keep
enum class DrawType { DAILY, MONTHLY, WEEKLY }
