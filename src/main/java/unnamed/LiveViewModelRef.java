/*
 * Holds a view model's fully qualified class name in a static, non-final field.
 */
package unnamed;

public final class LiveViewModelRef {
    public static String className = "gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel";
}
