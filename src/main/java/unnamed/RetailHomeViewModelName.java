/*
 * Stores a fully qualified view-model class name as a mutable static string.
 */
package unnamed;

public final class RetailHomeViewModelName {

    public static String className = "gr.dorberen.sportsbook.ui.home.RetailHomeViewModel";
}
