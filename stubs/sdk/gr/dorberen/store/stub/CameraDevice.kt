package gr.dorberen.store.stub

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Stand-in for the phone's camera (a device this host lacks): the frames it captures. Nothing is
 * captured by itself; a test hands it frames with [feed], which the camera screen, while it shows, shows and reads.
 */
object CameraDevice {
    private val captured = MutableSharedFlow<Bitmap>(extraBufferCapacity = 4)
    val frames: SharedFlow<Bitmap> = captured.asSharedFlow()

    fun feed(frame: Bitmap) {
        captured.tryEmit(frame)
    }
}
