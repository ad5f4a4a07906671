/*
 * Declares a named item that combines two other contracts and accepts added elements.
 */
package unnamed;

public interface NamedItem<E> extends mg2, im0 {
    void setName(String name);

    String getName();

    void addItem(E item);
}
