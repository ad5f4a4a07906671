/*
 * Adds and reads suppressed exceptions on a Throwable through reflection. The Method handles are
 * looked up once in ReflectionCache. When a method is not found, adding does nothing and reading
 * returns an empty list. Each operation is open, so a subclass can replace it.
 */
package unnamed

import java.lang.reflect.Method

open class SuppressedExceptions internal constructor() {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newStrategy(): RandomSource = DefaultRandomSource()

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        // The reflective call returns the Throwable array, which is cast and wrapped as a List.
        return ReflectionCache.getSuppressedMethod?.invoke(exception)?.let { (it as Array<Throwable>).asList() }
            ?: emptyList()
    }

    open fun getFallback(): FallbackResult = throw NullPointerException()
}

private object ReflectionCache {
    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        // Picks only the overload that takes a single Throwable parameter. If none exists, the
        // handle stays null.
        addSuppressedMethod = methods.firstOrNull {
            it.getName() == "addSuppressed" && it.getParameterTypes().singleOrNull() == Throwable::class.java
        }
        getSuppressedMethod = methods.firstOrNull {
            it.getName() == "getSuppressed"
        }
    }
}
