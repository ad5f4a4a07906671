/*
 * Pairs each draw status with a date string resource and a status icon drawable.
 */
package gr.dorberen.store.ui.loyalty.draw.model

import androidx.annotation.Keep
import unnamed.R

@Keep
sealed class DrawUiStatus(
    val dateText: Int,
    val statusIconRes: Int
) {
    object Active : DrawUiStatus(R.string.draw_active_date, R.drawable.ic_draw_active)
    object Closed : DrawUiStatus(R.string.draw_closed_date, R.drawable.ic_draw_closed)
}
