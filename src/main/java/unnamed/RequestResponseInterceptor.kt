/*
 * Writes one HTTP request to an exchange and reads back its response. The request goes out in
 * stages (headers, optional body, finish), and a 100-continue branch can skip the body. Response
 * headers are read next, one informational response is skipped, and a body is attached. A send
 * failure that allows retry is held so the response can still be read; if reading also fails, the
 * held failure is thrown.
 */
package unnamed

import java.io.IOException
import java.net.ProtocolException

import okhttp3.internal.http2.ConnectionShutdownException

class RequestResponseInterceptor(private val forWebSocket: Boolean) : Interceptor {

    /**
     * Matches 100 and 102 to 199; 101 is left out so a protocol switch reaches the WebSocket check
     * below.
     */
    private fun isInformational(code: Int) = (code == 100)
            || (code in 102 until 200)

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        // Needs a chain that already has an exchange attached; otherwise this throws.
        val exchange = realChain.exchange!!
        var request = realChain.request()
        val requestBody = request.body
        val sentRequestMillis = System.currentTimeMillis()

        // Tracks whether responseHeadersStart still has to be reported, so that it is reported
        // once.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)

            if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {

                // Flush the headers and wait; if a builder comes back, the server answered early
                // and the body is never written.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    exchange.flushRequest()
                    responseBuilder = exchange.readResponseHeaders(expectContinue = true)
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }

                if (responseBuilder == null) {
                    // A duplex body is streamed after the headers are flushed, and its sink stays
                    // open for the caller to keep writing.
                    if (requestBody.isDuplex()) {
                        exchange.flushRequest()
                        val requestBodyOut = Buffers.buffer(
                            exchange.createRequestBody(request, true)
                        )
                        requestBody.writeTo(requestBodyOut)
                    } else {
                        val requestBodyOut = Buffers.buffer(
                            exchange.createRequestBody(request, false)
                        )
                        requestBody.writeTo(requestBodyOut)
                        // A non-duplex body is complete once written, so its sink is closed here.
                        requestBodyOut.close()
                    }
                } else {
                    exchange.flushRequest()
                    // The body announced in the headers was not sent, so a non-multiplexed
                    // connection takes no further exchanges.
                    if (!exchange.connection().isMultiplexed) {
                        exchange.noNewExchangesOnConnection()
                    }
                }
            } else {
                exchange.flushRequest()
            }

            // Duplex exchanges finish the request when their body is done.
            if (requestBody == null || !requestBody.isDuplex()) {
                exchange.finishRequest()
            }

        } catch (e: IOException) {
            // A shut-down connection is rethrown at once; other send failures are kept only if the
            // exchange can retry.
            if (e is ConnectionShutdownException) {
                throw e
            }

            if (!exchange.canRetry()) {
                throw e
            }

            // Held so that a response the server already sent can still be read below.
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
            }

            var response = responseBuilder
                .request(request)
                .handshake(exchange.connection().handshake)
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            var responseCode = response.code

            // Example: a 103 first response is dropped, and the next header block, say a 200,
            // becomes the response.
            if (isInformational(responseCode)) {
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                }

                response = responseBuilder
                    .request(request)
                    .handshake(exchange.connection().handshake)
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
                responseCode = response.code
            }

            exchange.responseHeadersEnd(response)

            // A 101 upgrade for a WebSocket gets an empty body instead of one opened on the
            // exchange.
            response = if (forWebSocket && responseCode == 101) {
                response.newBuilder()
                    .body(EmptyBodies.EMPTY)
                    .build()
            } else {
                response.newBuilder()
                    .body(exchange.openResponseBody(response))
                    .build()
            }

            // A close request from either side keeps the connection out of later exchanges.
            if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
                "close".equals(response.header("Connection"), ignoreCase = true)
            ) {
                exchange.noNewExchangesOnConnection()
            }

            // An unknown length (-1) passes; a 204 reporting length 5 throws.
            if ((responseCode == 204 || responseCode == 205)
                && (response.body?.contentLength() ?: -1L) > 0L) {
                throw ProtocolException(
                    "HTTP $responseCode had non-zero Content-Length: ${response.body?.contentLength()}"
                )
            }

            return response
        } catch (e: IOException) {
            // Example: a retryable write failure followed by a failed header read throws the write
            // failure, with the read failure attached as suppressed.
            val returnException =
                if (sendRequestException != null) {
                    sendRequestException.addSuppressed(e)
                    sendRequestException
                } else {
                    e
                }
            throw returnException
        }
    }

}
