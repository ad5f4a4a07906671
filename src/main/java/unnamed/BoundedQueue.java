/*
 * Declares a minimal queue contract: peek, an emptiness check, and an offer that reports
 * acceptance.
 */
package unnamed;

public interface BoundedQueue<T> {
   T peek();

   boolean isEmpty();

   boolean offer(T element);
}
