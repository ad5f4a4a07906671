/*
 * Formats nullable millisecond timestamps by choosing one of three stored skeleton strings and
 * passing it, with the locale and one shared cache map, to formatWithPattern. A null timestamp
 * returns null without any formatting. Equality and hashing look only at the three skeletons,
 * never at the cache.
 */
package unnamed

import java.util.Locale

private class DatePickerFormatterImpl(
    val yearSelectionSkeleton: String,
    val selectedDateSkeleton: String,
    val selectedDateDescriptionSkeleton: String,
) : DateFormatter {
    /**
     * One map is reused by every formatMonth and formatDate call on this instance.
     */
    private val formatterCache: MutableMap<String, Any> = LinkedHashMap()

    override fun formatMonth(monthMillis: Long?, locale: Locale): String? {
        return monthMillis?.let {
            formatWithPattern(it, yearSelectionSkeleton, locale, formatterCache)
        }
    }

    override fun formatDate(dateMillis: Long?, locale: Locale, forContentDescription: Boolean): String? {
        return dateMillis?.let {
            formatWithPattern(
                it,
                if (forContentDescription) {
                    selectedDateDescriptionSkeleton
                } else {
                    selectedDateSkeleton
                },
                locale,
                formatterCache,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is DatePickerFormatterImpl &&
            this.yearSelectionSkeleton == other.yearSelectionSkeleton &&
            this.selectedDateSkeleton == other.selectedDateSkeleton &&
            this.selectedDateDescriptionSkeleton == other.selectedDateDescriptionSkeleton
    }

    /**
     * Combines exactly the fields equals compares, so equal formatters always share a hash code.
     */
    override fun hashCode(): Int {
        var result = yearSelectionSkeleton.hashCode()
        result = 31 * result + selectedDateSkeleton.hashCode()
        result = 31 * result + selectedDateDescriptionSkeleton.hashCode()
        return result
    }
}
