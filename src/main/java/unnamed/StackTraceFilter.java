/*
 * Single-method interface that takes an array of stack trace elements and returns an array.
 */
package unnamed;

public interface StackTraceFilter {
   StackTraceElement[] filter(StackTraceElement[] elements);
}
