/*
 * Holds a view model's fully qualified class name in a non-final static string.
 */
package unnamed;

public final class TipsterAgentViewModelName {

    public static String VIEW_MODEL_CLASS_NAME = "gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterAgentToTipsterViewModel";

}
