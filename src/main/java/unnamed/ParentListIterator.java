/*
 * wt6 subclass bound to a Jt6 parent that reads the element at each offset through the parent's
 * access$600.
 */
package unnamed;

final class ParentListIterator extends wt6 {
   final Jt6 parent;

   ParentListIterator(Jt6 parent) {
      super(parent, null);
      this.parent = parent;
   }

   @Override
   final Object a(int offset) {
      return Jt6.access$600(this.parent, offset);
   }
}
