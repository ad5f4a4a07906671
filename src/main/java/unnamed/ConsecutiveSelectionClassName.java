/*
 * Exposes one fully qualified view model class name as a public, non-final static string.
 */
package unnamed;

public final class ConsecutiveSelectionClassName {
    public static String CLASS_NAME = "gr.dorberen.store.ui.play.consecutive.ConsecutiveSelectionViewModel";
}
