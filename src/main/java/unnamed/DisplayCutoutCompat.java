/*
 * Wraps a platform DisplayCutout and forwards each query to it through small nested helpers
 * grouped by API level. Instances come only from wrap, which returns null for a null cutout, so a
 * wrapper never holds null when built that way. Equality and hashing delegate to the wrapped
 * cutout, and waterfall insets fall back to NONE below API 30.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.List;

public final class DisplayCutoutCompat {
    private final DisplayCutout displayCutout;

    private DisplayCutoutCompat(DisplayCutout display) {
        displayCutout = display;
    }

    /**
     * Null in, null out, so callers must check the result before using it.
     */
    static DisplayCutoutCompat wrap(DisplayCutout display) {
        return display == null ? null : new DisplayCutoutCompat(display);
    }


    public List<Rect> getBoundingRects() {
        return Api28Impl.getBoundingRects(displayCutout);
    }


    public int getSafeInsetBottom() {
        return Api28Impl.getSafeInsetBottom(displayCutout);
    }


    public int getSafeInsetLeft() {
        return Api28Impl.getSafeInsetLeft(displayCutout);
    }


    public int getSafeInsetRight() {
        return Api28Impl.getSafeInsetRight(displayCutout);
    }


    public int getSafeInsetTop() {
        return Api28Impl.getSafeInsetTop(displayCutout);
    }

    @Override
    public int hashCode() {
        // Zero for a null cutout; otherwise the cutout's own hash, matching equals, which compares
        // the wrapped cutouts.
        return (displayCutout == null) ? 0 : displayCutout.hashCode();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class; the class is final, so this rejects null and other types
        // only.
        if (o == null || getClass() != o.getClass()) return false;
        DisplayCutoutCompat other = (DisplayCutoutCompat) o;
        return ObjectsCompat.equals(displayCutout, other.displayCutout);
    }


    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }


    public WindowInsetsCompat getWaterfallInsets() {
        // getWaterfallInsets exists on DisplayCutout only from API 30, so older devices get NONE
        // without calling it.
        if (Build.VERSION.SDK_INT >= 30) {
            return WindowInsetsCompat.of(Api30Impl.getWaterfallInsets(displayCutout));
        } else {
            return WindowInsetsCompat.NONE;
        }
    }

    /**
     * Static forwarders for DisplayCutout methods added in API 28; each dereferences the cutout,
     * so it must not be null.
     */
    static class Api28Impl {

        static List<Rect> getBoundingRects(DisplayCutout cutout) {
            return cutout.getBoundingRects();
        }

        static int getSafeInsetBottom(DisplayCutout cutout) {
            return cutout.getSafeInsetBottom();
        }

        static int getSafeInsetLeft(DisplayCutout cutout) {
            return cutout.getSafeInsetLeft();
        }

        static int getSafeInsetRight(DisplayCutout cutout) {
            return cutout.getSafeInsetRight();
        }

        static int getSafeInsetTop(DisplayCutout cutout) {
            return cutout.getSafeInsetTop();
        }
    }

    static class Api30Impl {

        static Insets getWaterfallInsets(DisplayCutout cutout) {
            return cutout.getWaterfallInsets();
        }
    }


}
