/*
 * Empty final class with no members, declared only as a type.
 */
package unnamed;

public final class Placeholder {
}
