/*
 * Reorders candidate output sizes so that the size an ExtraCroppingQuirk reports for a config type
 * comes first. With no quirk, or when the quirk reports no size, the same list object comes back
 * unchanged; otherwise a new list is built.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import java.util.ArrayList;
import java.util.List;

public class ExtraCroppingSizeSorter {
    private final ExtraCroppingQuirk quirk;

    public ExtraCroppingSizeSorter() {
        this(androidx.camera.camera2.internal.compat.quirk.b.b(ExtraCroppingQuirk.class));
    }

    ExtraCroppingSizeSorter(ExtraCroppingQuirk extraCroppingQuirk) {
        this.quirk = extraCroppingQuirk;
    }

    public List<Size> prioritizeSize(E05.b configType, List<Size> list) {
        List<Size> arrayList;
        ExtraCroppingQuirk extraCroppingQuirk = this.quirk;
        if (extraCroppingQuirk != null) {
            Size verifiedSize = extraCroppingQuirk.c(configType);
            if (verifiedSize != null) {
                // The verified size goes first, the remaining sizes keep their order.
                arrayList = new ArrayList<>();
                arrayList.add(verifiedSize);
                for (Size size : list) {
                    // Skipping equal sizes avoids a duplicate, e.g. [A, V, B] with V reported
                    // becomes [V, A, B]; V is added even if the input lacked it.
                    if (!size.equals(verifiedSize)) {
                        arrayList.add(size);
                    }
                }
                return arrayList;
            }
        }
        return list;
    }
}
