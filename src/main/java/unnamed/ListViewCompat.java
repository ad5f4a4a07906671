package unnamed;

import android.widget.ListView;

/**
 * Helper for accessing features in {@link ListView}.
 *
 * @deprecated Access the {@link ListView} methods directly instead.
 */
@Deprecated
public final class ListViewCompat {

    /**
     * Checks whether a list can be scrolled either forward ({@code direction} > 0) or backward
     * ({@code direction} < 0).
     *
     * @param listView The list view to check.
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     * @return True if the list can be scrolled in the specified {@code direction}.
     * @deprecated Use {@link ListView#canScrollList(int)} directly.
     */
    @Deprecated
    public static boolean canScrollList(ListView listView, int direction) {
        // Forwards straight to the platform method; a null listView throws NullPointerException
        // here.
        return listView.canScrollList(direction);
    }
}
