package unnamed

internal object HttpResponseCodec {
    /**
     * Reads a response written by [writeResponse]: one line each for the status code, the request
     * time and the response time, then the number of header lines followed by those lines, each
     * in the form `name:value`.
     */
    fun readResponse(source: ImageSource): NetworkResponse {
        // Fields must be read in the exact order writeResponse writes them, and a non-numeric line
        // throws NumberFormatException.
        val status = source.readUtf8LineStrict().toInt()
        val timestampMillis = source.readUtf8LineStrict().toLong()
        val expireMillis = source.readUtf8LineStrict().toLong()
        val headersBuilder = Headers.Builder()
        // This counts header lines, not distinct header names.
        val size = source.readUtf8LineStrict().toInt()
        for (i in 0 until size) {
            val line = source.readUtf8LineStrict()
            headersBuilder.addLine(line)
        }

        return NetworkResponse(
            code = status,
            requestMillis = timestampMillis,
            responseMillis = expireMillis,
            headers = headersBuilder.build()
        )
    }

    fun writeResponse(response: NetworkResponse, sink: ByteSink) {
        sink.writeDecimalLong(response.code.toLong())
            .writeByte('\n'.code)
        sink.writeDecimalLong(response.requestMillis)
            .writeByte('\n'.code)
        sink.writeDecimalLong(response.responseMillis)
            .writeByte('\n'.code)

        //Write the headers
        val varyHeaders = response.headers
        val headers = varyHeaders.asMap()

        // Count total values
        val size = headers.values.sumOf { it.size }

        sink.writeDecimalLong(size.toLong())
            .writeByte('\n'.code)

        // Each line is written as name:value, the form addLine parses on read.
        headers.forEach { (key, values) ->
            values.forEach { value ->
                sink.writeUtf8(key)
                    .writeUtf8(":")
                    .writeUtf8(value)
                    .writeByte('\n'.code)
            }
        }
    }
}
