package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A [tK0] cache that uses [vK0] internally.
 *
 * @param maxSize - The disk cache's maximum size in bytes.
 * @param directory - The root directory for the disk cache.
 * @param fileSystem - The file system to read and write the disk cache from.
 * @param cleanupDispatcher - The dispatcher to run [vK0]'s cleanup jobs in.
 */
public class DiskCacheStore(
    public val maxSize: Long,
    public val directory: FilePath,
    fileSystem: Yb1,
    cleanupDispatcher: CoroutineDispatcher,
) : tK0 {

    override val v: Yb1 = fileSystem

    /**
     * Both wrappers below rely on each entry having file index 0, exposed as t(), and index 1,
     * exposed as p().
     */
    private val cache = vK0(v, directory, cleanupDispatcher, maxSize, 3, 2)

    override fun x(key: String): tK0.c? {
        // Returns null when the cache has no readable entry for the key.
        return cache.p0(key.keyFor())?.let(::SnapshotWrapper)
    }

    override fun w(key: String): tK0.b? {
        return cache.l0(key.keyFor())?.let(::EditorWrapper)
    }

    /**
     * Every lookup and edit passes through this same transform, so x and w reach one entry for a
     * given key.
     */
    private fun String.keyFor(): String {
        return zO.g.d(this)
            .c0()
            .K()
    }

    private class SnapshotWrapper(
        private val snapshot: vK0.d
    ) : tK0.c {

        override fun t(): FilePath {
            return snapshot.c(0)
        }

        override fun p(): FilePath {
            return snapshot.c(1)
        }

        override fun X0(): EditorWrapper? {
            return snapshot.a()?.let(::EditorWrapper)
        }

        override fun close() {
            snapshot.close()
        }
    }

    private class EditorWrapper(
        private val editor: vK0.b
    ) : tK0.b {

        override fun t(): FilePath {
            return editor.f(0)
        }

        override fun p(): FilePath {
            return editor.f(1)
        }

        override fun u(): SnapshotWrapper? {
            return editor.c()?.let(::SnapshotWrapper)
        }

        override fun a() {
            editor.a()
        }
    }

    public companion object

}
