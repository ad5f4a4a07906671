/*
 * Holds one view model's fully qualified class name as a public static string.
 */
package unnamed;

public final class BetSlipViewModelName {
    public static String className = "gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel";

}
