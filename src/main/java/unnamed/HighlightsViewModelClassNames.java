/*
 * Holds the HighlightsViewModel fully qualified class name as a mutable static string.
 */
package unnamed;

public final class HighlightsViewModelClassNames {
   public static String highlightsViewModelClass;

   static {
      highlightsViewModelClass = "gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsViewModel";
   }

}
