/*
 * Bundles loaded pages, anchor position, config and leading placeholder count as a value whose
 * equality, hash and text cover all four.
 */
package unnamed

import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/**
 * An immutable version of the state about what items have been loaded, the current
 * anchorPosition, and the PagingConfig.
 */
class PagingState<Key : Any, Value : Any>(
        val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
        val anchorPosition: Int?,
        val config: PagingConfig,
        private val leadingPlaceholderCount: Int
) {
    /**
     * Type arguments are not compared, since they are erased at run time.
     */
    override fun equals(other: Any?): Boolean =
        other is PagingState<*, *> &&
            pages == other.pages &&
            anchorPosition == other.anchorPosition &&
            config == other.config &&
            leadingPlaceholderCount == other.leadingPlaceholderCount

    /**
     * Sum of the field hashes, consistent with equals; a null anchorPosition adds 0.
     */
    override fun hashCode(): Int =
        pages.hashCode() + anchorPosition.hashCode() + config.hashCode() +
            leadingPlaceholderCount.hashCode()

    override fun toString(): String =
        "PagingState(pages=$pages, anchorPosition=$anchorPosition, config=$config, " +
            "leadingPlaceholderCount=$leadingPlaceholderCount)"
}
