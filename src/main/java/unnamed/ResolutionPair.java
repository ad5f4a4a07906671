/*
 * Abstract pair of two Resolution values; of builds the ResolutionPairImpl implementation from
 * them.
 */
package unnamed;

public abstract class ResolutionPair {
    public abstract Resolution first();

    public abstract Resolution second();

    public static ResolutionPair of(Resolution first, Resolution second) {
        return new ResolutionPairImpl(first, second);
    }
}
