/*
 * Holds a view model's fully qualified class name in a static, non-final field.
 */
package unnamed;

public final class TipsterChangeNicknameViewModelRef {
    public static String className = "gr.dorberen.store.ui.tipster.nickname.viewmodel.TipsterChangeNicknameViewModel";
}
