/*
 * Steps a long cursor from last up to max, inclusive. reset puts it one below last, and each
 * next() adds one and reports whether it is still at or below max. Example: with last=3 and max=5,
 * next() returns true at 3, 4 and 5 and false at 6.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class LongRangeIterator implements ON2 {
   private long current;
   private final long last;
   private final long max;

   /**
    * Throws NoSuchElementException when the cursor is outside [last, max], such as before the
    * first next() or after the end.
    */
   protected final void checkInRange() {
      long current = this.current;
      if (current < this.last || current > this.max) {
         throw new NoSuchElementException();
      }
   }

   protected final long getCurrent() {
      return this.current;
   }

   public boolean isPastEnd() {
      return this.current > this.max;
   }

   public void reset() {
      this.current = this.last - 1L;
   }

   public LongRangeIterator(long last, long max) {
      this.last = last;
      this.max = max;
      this.reset();
   }

   @Override
   public boolean next() {
      ++this.current;
      return !this.isPastEnd();
   }
}
