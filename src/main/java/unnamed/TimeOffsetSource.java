/*
 * Extends RetryPolicy with withOffset, which returns a RetryPolicy for an offset.
 */
package unnamed;

public interface TimeOffsetSource extends RetryPolicy {

    RetryPolicy withOffset(long offset);
}
