/*
 * Builds an ObjectAnimator that moves a target's PointF property along a Path.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

class PathAnimatorCompat{
    static <T> ObjectAnimator animateAlongPath(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimatorImpl.createObjectAnimator(target, property, path);
    }

    static class ObjectAnimatorImpl {
        static <T, V> ObjectAnimator createObjectAnimator(T target, Property<T, V> property, Path path) {
            // With a null converter, the property must accept the PointF values taken from the
            // path.
            return ObjectAnimator.ofObject(target, property, null, path);
        }
    }
}
