/*
 * Holds a mutable public static string that names a fully qualified view-model class.
 */
package unnamed;

public final class BetSummaryViewModelNames {
    public static String className = "gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel";
}
