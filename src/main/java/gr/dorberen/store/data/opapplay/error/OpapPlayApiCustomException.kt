/*
 * Exception thrown as IOException that carries the API's parsed error response.
 */
package gr.dorberen.store.data.opapplay.error

import java.io.IOException

class OpapPlayApiCustomException(
    val errorResponse: OpapPlayApiErrorResponse,
) : IOException()
