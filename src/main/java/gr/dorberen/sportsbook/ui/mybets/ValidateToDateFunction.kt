/*
 * Exposes the view model's to-date validation as a Long-to-Boolean function.
 */
package gr.dorberen.sportsbook.ui.mybets

private class ValidateToDateFunction(
    private val model: RetailMyBetsViewModel,
) : (Long) -> Boolean {
    override fun invoke(toDate: Long): Boolean {
        return model.validateToDate(toDate)
    }
}
