/*
 * Formats statistic type info by its toString and ignores the image options.
 */
package unnamed

class ToStringFormatter : Formatter<StatisticTypeInfo> {
    override fun format(data: StatisticTypeInfo, options: ImageOptions): String {
        return data.toString()
    }
}
