/*
 * Supplies one long timestamp on each getTimestamp call; its units are not fixed here.
 */
package unnamed;

public interface TimestampSource {
    long getTimestamp();
}
