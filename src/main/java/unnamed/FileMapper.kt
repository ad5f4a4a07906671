/*
 * Maps a file path to a file-scheme value built from its string form.
 */
package unnamed

class FileMapper: Transformer<FilePath, StatisticTypeInfo> {

    override fun map(data: FilePath, options: ImageOptions): StatisticTypeInfo =
        buildUri(scheme = "file", path = data.toString())
}
