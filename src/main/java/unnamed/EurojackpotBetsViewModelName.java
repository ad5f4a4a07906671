/*
 * Holds a bets view model's fully qualified class name as a static string.
 */
package unnamed;

public final class EurojackpotBetsViewModelName {
    public static String viewModelClassName = "gr.dorberen.store.ui.eurojackpot.bets.viewmodel.EurojackpotBetsViewModel";
}
