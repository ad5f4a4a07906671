package unnamed;

/** The fully qualified class name of the view model. */
public final class BigWinnabilityTermsViewModelName {
  /**
   * This is a plain string, so moving or renaming the named class does not update it.
   */
  public static String className =
      "gr.dorberen.store.ui.bigwinnability.terms.viewmodel.BigWinnabilityTermsViewModel";
}
