/*
 * Builds a cache key from a file uri and that file's last-modified time, so rewriting the file
 * changes the key. Returns null for a non-file uri, when options forbid file keys, or when no path
 * resolves.
 */
package unnamed

import okio.Path.Companion.toPath

class FileLastModifiedKeyer : Keyer<StatisticTypeInfo> {
    override fun key(
        data: StatisticTypeInfo,
        options: ImageOptions,
    ): String? {
        if (!data.isValidFileUri() || !options.isFileKeyable) {
            return null
        }

        val path = FileUriPath.pathOf(data) ?: return null

        // This reads file metadata on the calling thread and can throw if the file is gone.
        val lastModified =
            options.fileSystem
                .metadata(path.toPath())
                .lastModifiedAtMillis
        // Combine the uri and its last modified timestamp into the key.
        return data.toString() + '-' + lastModified
    }
}
