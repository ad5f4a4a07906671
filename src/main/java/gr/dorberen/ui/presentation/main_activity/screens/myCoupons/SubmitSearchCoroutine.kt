package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import kotlinx.coroutines.delay

/** Passes the term to the view model after an 800 ms delay. */
internal class SubmitSearchCoroutine(
    private val viewModel: MyCouponsViewModel,
    private val term: String,
) {
    suspend fun run() {
        // The term is fixed at construction, and cancelling during the delay skips the search.
        delay(800)
        viewModel.searchRegions(term)
    }
}
