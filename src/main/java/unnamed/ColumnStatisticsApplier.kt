package unnamed

class ColumnStatisticsApplier {
    /**
     * Uses a list of columns as a template and updates their delay and repeat information based on a list of statistics.
     *
     * @param columns The list of columns.
     * @param statistics The list of statistics to apply.
     * @return The updated list of columns.
     */
    fun applyStatistics(
        columns: List<KinoColumn>,
        statistics: List<KinoColumnStatistics>
    ): List<KinoColumn> {
        // Mutates the given column objects in place; the returned list is the same instance that
        // was passed in.
        columns.onEach { column ->
            val statistic = statistics.find { it.column == column.column }
            column.apply {
                // A column with no matching statistic is reset to zero; with duplicate entries,
                // the first match wins.
                delays = statistic?.delays ?: 0
                repeats = statistic?.repeats ?: 0
            }
        }

        return columns
    }
}
