/*
 * Builds a call from the request, gets a response from it with gQ.a, and passes that response to
 * block inside use, which closes it even if block throws.
 */
package unnamed

import unnamed.Call

/**
 * [Ee3] that executes requests through an OkHttp [Call.Factory].
 */
@JvmInline
value class CallFactoryNetworkClient(
    val callFactory: Call.Factory
) : Ee3 {

    override suspend fun <T> executeRequest(
        request: Of3,
        block: suspend (Qf3) -> T
    ): T {
        val call = callFactory.newCall(ZU5.c(request))
        val okHttpResponse = gQ.a(call)
        return okHttpResponse.use {
            block(ZU5.b(it))
        }
    }
}
