/*
 * Empty final class declaring nothing, so it acts only as a type.
 */
package unnamed;

public final class PlaceholderRecord {
}
