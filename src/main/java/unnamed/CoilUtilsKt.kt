package unnamed

import coil3.request.NullRequestDataException
import java.io.Closeable

/** Provider that never yields an image. */
val nullImageProvider: (LoadRequest) -> ImageResource? = { null }

/** Create a [LoadError] from [request] and [throwable]. */
fun createErrorResult(
    request: LoadRequest,
    throwable: Throwable,
): LoadError {
    // Only missing request data prefers the fallback drawable, using the error drawable when no
    // fallback is set.
    val drawable = if (throwable is NullRequestDataException) {
        request.fallback() ?: request.error()
    } else {
        request.error()
    }
    return LoadError(drawable, request, throwable)
}

/** Puts [factory] in front of the lazily created handler factories. */
fun Components.Builder.prependHandlerFactory(factory: ContentHandler.Factory?): Components.Builder {
    if (factory != null) {
        // Inserting at index 0 puts this factory ahead of ones added earlier.
        lazyHandlerFactories().add(0) { listOf(factory) }
    }
    return this
}

/** Puts [pair] in front of the lazily created source factories. */
fun Components.Builder.prependSourceFactory(pair: Pair<DataSource.Factory<*>, TypeKey<*>>?): Components.Builder {
    if (pair != null) {
        // Index 0 makes this pair take precedence over earlier source factories.
        lazySourceFactories().add(0) { listOf(pair) }
    }
    return this
}

/** Closes this, rethrowing runtime exceptions and ignoring checked ones. */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (e: Exception) {
    }
}

/** Closes this, rethrowing runtime exceptions and ignoring checked ones. */
fun AutoCloseable.closeAutoCloseableQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (e: Exception) {
    }
}

val Loader.Options.eventListener: LoadEventListener
    get() {
        // Only ExtendedOptions carry a listener; other options get the NONE listener.
        if (this is ExtendedOptions) {
            return listener()
        }
        return LoadEventListener.NONE
    }

/** True for a URI with no scheme or the "file" scheme that has a path and is not a special file URI. */
fun isFileUri(uri: ResourceUri): Boolean {
    // A null scheme counts as a file path, so "/sdcard/a.png" qualifies.
    return (uri.scheme() == null || uri.scheme() == "file") && uri.path() != null && !isSpecialFileUri(uri)
}

fun Int.isMinOrMax(): Boolean {
    return this == Int.MIN_VALUE || this == Int.MAX_VALUE
}

val Loader.Options.isPlaceholderCached: Boolean
    get() = this is ExtendedOptions && placeholderCached()
