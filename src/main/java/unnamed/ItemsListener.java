/*
 * Callback contract for item updates, with a deprecated list-based variant that defaults to doing
 * nothing.
 */
package unnamed;

import java.util.List;

public interface ItemsListener {
    void onUpdate(Kr0 messages);

    @Deprecated
    default void onItemsChanged(List<Ar0> messages) {
    }
}
