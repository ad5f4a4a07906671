/*
 * Holds a fully qualified view model class name in a public, non-final static field.
 */
package unnamed;

public final class CompetitionViewModelClassName {
    public static String className = "gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel";
}
