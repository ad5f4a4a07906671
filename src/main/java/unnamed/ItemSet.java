/*
 * Abstract holder of an Item set; of() wraps a given set in SimpleItemSet.
 */
package unnamed;

import java.util.Set;

public abstract class ItemSet {
    public ItemSet() {
    }

    public static ItemSet of(Set<Item> set) {
        return new SimpleItemSet(set);
    }

    public abstract Set<Item> getItems();
}
