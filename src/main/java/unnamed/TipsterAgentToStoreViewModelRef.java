/*
 * Holds a view model's fully qualified class name in a static, non-final field.
 */
package unnamed;

public final class TipsterAgentToStoreViewModelRef {
    public static String className = "gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterAgentToStoreViewModel";
}
