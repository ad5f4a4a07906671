package gr.dorberen.store.ui.loyalty.draw.model

import androidx.annotation.Keep
import unnamed.Drawables
import unnamed.Strings

@Keep
sealed class DrawUiStatus(
    val dateText: Int,
    val statusIconRes: Int
) {
    /**
     * Each status pairs a date string resource with an icon drawable resource.
     */
    object Active : DrawUiStatus(Strings.draw_active_date, Drawables.ic_draw_active)
    object Closed : DrawUiStatus(Strings.draw_closed_date, Drawables.ic_draw_closed)
}
