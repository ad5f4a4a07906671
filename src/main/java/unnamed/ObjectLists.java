package unnamed;

import java.util.List;

/**
 * Methods for creating object lists.
 */
public final class ObjectLists {

    /**
     * Creates a list with one element in it.
     */
    public static List singletonList(Object object) {
        // The resulting list holds exactly the one given element.
        return ArrayLists.listOf(new Object[]{object});
    }
}
