/*
 * Defines exactly two draw statuses, Active and Archived, as singleton objects that each fix one
 * date string resource and one status icon resource at construction.
 */
package gr.dorberen.store.ui.experiential.draws.model

import androidx.annotation.Keep
import unnamed.R

// Text and icon resources shown for a draw's status
@Keep
sealed class ExperientialDrawUiStatus(val dateText: Int, val statusIconRes: Int) {
    data object Active : ExperientialDrawUiStatus(
        R.string.experiential_draw_active_date,
        R.drawable.ic_experiential_draw_active
    )

    data object Archived : ExperientialDrawUiStatus(
        R.string.experiential_draw_archived_date,
        R.drawable.ic_experiential_draw_archived
    )
}
