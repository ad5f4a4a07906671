/*
 * Holds one public, mutable static string naming a ViewModel class.
 */
package unnamed;

public final class PlayViewModelClassNames {

    public static String playViewModelClassName = "gr.dorberen.store.ui.play.PlayViewModel";
}
