/*
 * Holds a mutable static string naming a fully qualified view-model class.
 */
package unnamed;

public final class BetsViewModelNames {
    public static String className = "gr.dorberen.store.ui.powerspinlobby.bets.PowerspinBetsViewModel";
}
