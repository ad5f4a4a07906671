package unnamed

import java.lang.ref.WeakReference

/**
 * Provides a weak reference to an object to allow the object to be garbage collected when no strong references remain.
 *
 * @param T The type of the referenced object.
 * @param referent The object to be weakly referenced.
 */
public class WeakRef<T>(referent: T) : WeakReference<T>(referent)
