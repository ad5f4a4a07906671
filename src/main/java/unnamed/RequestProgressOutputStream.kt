/*
 * Measures how many bytes a request body would write, without keeping the bytes. A caller names
 * the current request and then writes to the stream; each write adds its length to that request's
 * progress entry and to the batch total.
 */
package unnamed

import android.os.Handler
import com.facebook.GraphRequest
import com.facebook.RequestProgress
import java.io.OutputStream

/**
 * OutputStream that discards the written bytes and only counts them,
 * reporting the count as progress of the current request.
 */
internal class RequestProgressOutputStream(
    private val callbackHandler: Handler?,
) : OutputStream(),
    CurrentRequestListener {
    /**
     * Entries are created the first time a request writes bytes.
     */
    val requestProgressMap: MutableMap<GraphRequest, RequestProgress> = HashMap()
    private var currentRequest: GraphRequest? = null
    private var currentProgress: RequestProgress? = null
    /**
     * Sum of all bytes counted while some request was current.
     */
    var batchByteCount: Int = 0
        private set

    override fun write(buffer: ByteArray) {
        addProgress(buffer.size.toLong())
    }

    override fun write(
        buffer: ByteArray,
        offset: Int,
        length: Int,
    ) {
        addProgress(length.toLong())
    }

    override fun write(oneByte: Int) {
        addProgress(1)
    }

    override fun setCurrentRequest(request: GraphRequest?) {
        currentRequest = request
        // Coming back to a request seen before reuses its entry, so its count keeps growing.
        currentProgress = if (request != null) requestProgressMap[request] else null
    }

    /**
     * Bytes written while no request is current are dropped from both the per-request count and
     * the batch total.
     */
    fun addProgress(size: Long) {
        if (currentRequest == null) {
            return
        }
        if (currentProgress == null) {
            val requestProgress = RequestProgress(callbackHandler, currentRequest!!)
            currentProgress = requestProgress
            requestProgressMap[currentRequest!!] = requestProgress
        }
        currentProgress?.addProgress(size)
        batchByteCount += size.toInt()
    }
}
