/*
 * Returns the holder's LoadingState after passing it through Result2.checkNotNull.
 */
package unnamed;

public final class ValueFactory implements Ea1<LoadingState> {
    public static LoadingState create(ValueHolder2 holder) {
        return Result2.checkNotNull(holder.getLoadingState());
    }
}
