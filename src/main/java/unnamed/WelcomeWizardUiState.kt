/*
 * Holds wizard pages, the current page index and click callbacks; the page checks compare the
 * index with zero and the last item index.
 */
package unnamed

data class WelcomeWizardUiState(
    val items: List<WelcomeWizardItem>,
    val currentPage: Int,
    val onPreviousClicked: () -> Unit,
    val onNextClicked: () -> Unit,
    val onSkipClicked: () -> Unit,
    val onPageChanged: (Int) -> Unit = {},
) {
    val isFirstPage: () -> Boolean = { currentPage == 0 }
    val isLastPage: () -> Boolean = { currentPage == items.size - 1 }
}
