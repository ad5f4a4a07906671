/*
 * Keeps a fully qualified view-model class name in a mutable static field.
 */
package unnamed;

public final class WinningBetsViewModelName {

    public static String className = "gr.dorberen.store.ui.bets.winning.WinningBetsViewModel";
}
