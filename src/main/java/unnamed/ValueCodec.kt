/*
 * A suspending codec that writes T to a ByteSink and reads T back from an ImageSource.
 */
package unnamed

internal interface ValueCodec<T> {
    val value: T

    suspend fun writeTo(
        item: T,
        sink: ByteSink,
    )

    suspend fun readFrom(source: ImageSource): T
}
