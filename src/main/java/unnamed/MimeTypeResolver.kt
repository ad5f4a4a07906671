package unnamed

import java.util.Locale

/**
 * Resolves a MIME type from file extensions and URLs.
 *
 * Consults [MimeTypeTable] first and falls back to [MimeTypes] for anything not found there.
 * Returns `null` when the value is empty or no mapping exists, so callers must treat
 * the MIME type as optional.
 */
internal object MimeTypeResolver {
    /**
     * MIME type for a file extension (e.g. `"pdf"`). Case-insensitive; `null` when the
     * extension is empty or unknown.
     */
    fun mimeTypeForExtension(extension: String?): String? {
        if (extension.isNullOrEmpty()) return null
        val normalized = extension.lowercase()
        // The table is checked first, so its entries win over MimeTypes for the same extension.
        return MimeTypeTable.mimeTypes[normalized] ?: MimeTypes.mimeTypeOf(normalized)
    }

    /**
     * MIME type for a URL. Strips the fragment and query first, then resolves the
     * extension of the final path segment. `null` when there is no URL, no extension,
     * or no known mapping.
     */
    fun mimeTypeForUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // For example, "/docs/Report.PDF?v=2#p" gives "PDF" and "a.tar.gz" gives "gz"; a last
        // segment without a dot gives "", which yields null.
        val extension =
            url
                .substringBefore('#')
                .substringBefore('?')
                .substringAfterLast('/')
                .substringAfterLast('.', missingDelimiterValue = "")
        return mimeTypeForExtension(extension)
    }
}
