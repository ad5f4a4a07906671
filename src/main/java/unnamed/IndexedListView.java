/*
 * Mq6 subclass that reads elements straight from the source by index, passing the source's size at
 * construction and the given offset to the superclass.
 */
package unnamed;

final class IndexedListView extends Mq6 {
   private final qu6 source;

   @Override
   protected final Object a(int index) {
      return this.source.get(index);
   }

   IndexedListView(qu6 source, int offset) {
      super(source.size(), offset);
      this.source = source;
   }
}
