/*
 * Looks up the ContextComponent instance for a given Android context.
 */
package unnamed;

import android.content.Context;

public abstract class ContextProviderHelper {
    static ContextComponent fromContext(Context context) {
        return ContextComponent.getInstance(context);
    }
}
