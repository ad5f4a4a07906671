/*
 * Final class with only a public no-argument constructor and no state.
 */
package unnamed;

public final class EmptyHolder2 {

    public EmptyHolder2() {}
}
