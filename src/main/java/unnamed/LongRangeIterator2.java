/*
 * Steps through an inclusive range of longs. next advances one step and reports whether the value
 * is still within the range, and subclasses read the value through getCurrent.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class LongRangeIterator2 implements StepIterator {
   private final long start;
   private final long end;

   private long current;

   public LongRangeIterator2(long start, long end) {
      this.start = start;
      this.end = end;
      this.reset();
   }

   /**
    * Throws NoSuchElementException before the first next and after the range has ended.
    */
   protected final void validateCurrent() {
      long value = this.current;
      if (value < this.start || value > this.end) {
         throw new NoSuchElementException();
      }
   }

   protected final long getCurrent() {
      return this.current;
   }

   public boolean isEnded() {
      return this.current > this.end;
   }

   // Starts one before the first value so the first next() lands on it.
   public void reset() {
      this.current = this.start - (long)1;
   }

   /**
    * For start 3 and end 5, reset sets current to 2. Calls to next then give 3, 4 and 5 with true,
    * and 6 with false.
    */
   @Override
   public boolean next() {
      ++this.current;
      return !this.isEnded();
   }
}
