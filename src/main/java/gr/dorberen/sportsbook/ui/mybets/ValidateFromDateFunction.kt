/*
 * Exposes the view model's from-date validation as a Long-to-Boolean function.
 */
package gr.dorberen.sportsbook.ui.mybets

private class ValidateFromDateFunction(
    private val model: RetailMyBetsViewModel,
) : (Long) -> Boolean {
    override fun invoke(fromDate: Long): Boolean {
        return model.validateFromDate(fromDate)
    }
}
