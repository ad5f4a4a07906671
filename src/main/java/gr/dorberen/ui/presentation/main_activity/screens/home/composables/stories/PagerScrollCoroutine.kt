/*
 * Animates a pager to one fixed page when invoked; the call suspends until the scroll animation
 * completes or is cancelled.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}
