/*
 * Holds a fully qualified view-model class name in a mutable static field.
 */
package unnamed;

public final class EurojackpotInfoViewModelName {

    public static String className = "gr.dorberen.store.ui.eurojackpot.info.viewmodel.EurojackpotInfoViewModel";
}
