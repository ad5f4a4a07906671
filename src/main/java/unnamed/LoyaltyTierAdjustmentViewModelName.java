/*
 * Exposes one view model's fully qualified class name as a static string.
 */
package unnamed;

public final class LoyaltyTierAdjustmentViewModelName {
    public static String className = "gr.dorberen.store.ui.loyalty.adjustment.viewmodel.LoyaltyTierAdjustmentViewModel";

}
