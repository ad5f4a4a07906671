package gr.dorberen.store.stub

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stand-in for the phone's camera (a device this host lacks): the frames it captures. Nothing is
 * captured by itself; a test hands it frames with [feed]. The camera serves one client at a time:
 * [open] gives the frames to the screen that opened it last, and the one before gets no more.
 */
object CameraDevice {
    private var current: MutableSharedFlow<Bitmap>? = null

    @Synchronized
    fun open(): SharedFlow<Bitmap> = MutableSharedFlow<Bitmap>(extraBufferCapacity = 4).also { current = it }

    @Synchronized
    fun feed(frame: Bitmap) {
        current?.tryEmit(frame)
    }
}
