/*
 * Wraps a Context in a qn0 themed by the style that the attributes or defaults resolve for S34.x,
 * then layers extra styles and a theme overlay on top. createThemedContext is the variant with no
 * extra styles. The original context comes back unchanged when no style resolves or the same one
 * is already applied.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeOverlayInflater {
    private static final int[] THEME_ATTRS = {android.R.attr.theme, U34.O};
    private static final int[] STYLE_ATTRS = {S34.x};

    private static int getThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // Prefers android:theme and falls back to U34.O only when the first is 0. For example, (0,
        // 7) gives 7 and (5, 7) gives 5.
        return (resourceId != 0 || (resourceId = resourceId2) != 0) ? resourceId : 0;
    }

    private static int[] getResourceIds(Context context, AttributeSet attributeSet, int[] iArr, int i, int i2) {
        int[] iArr2 = new int[iArr.length];
        // An empty attribute list skips obtainStyledAttributes and returns an empty array; a
        // missing attribute reads as 0.
        if (iArr.length > 0) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
            for (int i3 = 0; i3 < iArr.length; i3++) {
                iArr2[i3] = obtainStyledAttributes.getResourceId(i3, 0);
            }
            obtainStyledAttributes.recycle();
        }
        return iArr2;
    }

    private static int getFirstResourceId(Context context, AttributeSet attributeSet, int i, int i2) {
        return getResourceIds(context, attributeSet, STYLE_ATTRS, i, i2)[0];
    }

    public static Context createThemedContext(Context context,
                                              AttributeSet attributeSet, int i, int i2) {
        return createThemedContextWithStyles(context, attributeSet, i, i2, new int[0]);
    }

    public static Context createThemedContextWithStyles(Context context, AttributeSet attributeSet, int i, int i2, int[] iArr) {
        int firstResourceId = getFirstResourceId(context, attributeSet, i, i2);
        // Reuses the context when it is already a qn0 whose c() equals the resolved id, so
        // repeated calls do not stack identical wrappers.
        boolean z = (context instanceof qn0) && ((qn0) context).c() == firstResourceId;
        if (firstResourceId == 0 || z) {
            return context;
        }
        Context context3 = new qn0(context, firstResourceId);
        // Extra style ids are read from the original context and zero entries are skipped; with
        // force true, each later style overrides earlier values.
        for (int i3 : getResourceIds(context, attributeSet, iArr, i, i2)) {
            if (i3 != 0) {
                context3.getTheme().applyStyle(i3, true);
            }
        }
        // The overlay is applied last, so its values win over both the base style and the extra
        // styles.
        int themeOverlayId = getThemeOverlayId(context, attributeSet);
        if (themeOverlayId != 0) {
            context3.getTheme().applyStyle(themeOverlayId, true);
        }
        return context3;
    }
}
