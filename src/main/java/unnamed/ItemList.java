/*
 * ArrayList of XmlValueHolder whose Object-typed contains, indexOf, lastIndexOf and remove first
 * check the argument's type. Any other type, including null, gets false or -1 without a search.
 * Matching arguments go to the typed variants, which call the ArrayList implementations, and size
 * goes through count.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList extends ArrayList<XmlValueHolder> implements vN5 {
    public ItemList(int size) {
        super(size);
    }

    public boolean containsElement(XmlValueHolder element) {
        return super.contains(element);
    }

    /**
     * super.size is used so that the overridden size does not recurse into itself.
     */
    public int count() {
        return super.size();
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof XmlValueHolder) {
            return containsElement((XmlValueHolder) element);
        }
        return false;
    }

    public int indexOfElement(XmlValueHolder element) {
        return super.indexOf(element);
    }

    public int lastIndexOfElement(XmlValueHolder element) {
        return super.lastIndexOf(element);
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof XmlValueHolder) {
            return indexOfElement((XmlValueHolder) element);
        }
        return -1;
    }

    public boolean removeElement(XmlValueHolder element) {
        return super.remove(element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof XmlValueHolder) {
            return lastIndexOfElement((XmlValueHolder) element);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        // null is not an instance of XmlValueHolder, so remove(null) returns false even if the
        // list holds a null element.
        if (obj instanceof XmlValueHolder) {
            return removeElement((XmlValueHolder) obj);
        }
        return false;
    }

    @Override
    public final int size() {
        return count();
    }
}
