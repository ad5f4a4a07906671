/*
 * Transformer that converts a string with toStatisticTypeInfo, ignoring options.
 */
package unnamed

class TextParser : Transformer<String, StatisticTypeInfo?> {
    override fun parse(
        data: String,
        options: ImageOptions
    ): StatisticTypeInfo? {
        return data.toStatisticTypeInfo()
    }
}
