package unnamed

import retrofit2.HttpException
import retrofit2.Response

/**
 * Gives the body of a successful response; an unsuccessful one is thrown as an HttpException.
 */
object ResponseUnwrapper {
    @Suppress("UNCHECKED_CAST")
    fun <T> unwrap(response: Response<T>): T =
        if (response.isSuccessful) response.body() as T else throw HttpException(response)
}

fun <T> Response<T>.unwrap(): T = ResponseUnwrapper.unwrap(this)
