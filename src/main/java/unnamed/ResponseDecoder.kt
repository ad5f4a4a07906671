/*
 * Decodes a code into a nullable token result, reporting deserialisation errors through a
 * callback.
 */
package unnamed

interface ResponseDecoder {
    suspend fun decodeResponse(
        code: String,
        deserialisationError: () -> Unit
    ): SealedData<AuthToken?>?
}
