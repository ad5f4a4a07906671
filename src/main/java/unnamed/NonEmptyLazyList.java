/*
 * A bH0 built from a storage manager and a compute function; both are null-checked only after the
 * super call receives them, and isEmpty never consults the computed list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NonEmptyLazyList extends bH0 {

    public NonEmptyLazyList(QU4 storageManager, ev1<? extends List<? extends qh>> compute) {
        super(storageManager, compute);
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(compute, "compute");
    }

    // Never reported as empty.
    @Override
    public boolean isEmpty() {
        return false;
    }
}
