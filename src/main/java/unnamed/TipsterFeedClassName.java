/*
 * Exposes one fully qualified view model class name as a public, non-final static string.
 */
package unnamed;

public final class TipsterFeedClassName {

    public static String CLASS_NAME = "gr.dorberen.store.ui.tipster.feed.viewmodel.TipsterFeedViewModel";
}
