/*
 * Wraps a parsed API error body in an IOException subtype, so IOException handlers also catch it.
 */
package gr.dorberen.store.domain

import java.io.IOException

class ApiCustomException(val errorResponse: ApiErrorResponse) : IOException()
