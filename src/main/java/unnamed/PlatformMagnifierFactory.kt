/*
 * Creates a platform Magnifier for a view and wraps it in a handle that forwards show, update,
 * dismiss and size queries. supportsMagnifier reports false. create uses only the view, so size,
 * corner radius, elevation, clipping, density and zoom all stay at the platform defaults.
 */
package unnamed

import android.view.View
import android.widget.Magnifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

object PlatformMagnifierFactory : MagnifierPlatform {
    override val supportsMagnifier: Boolean = false

    open class AndroidMagnifier(val magnifier: Magnifier) : MagnifierHandle {
        /**
         * sourceCenter holds two float bit patterns, x in the high 32 bits and y in the low 32
         * bits. magnifierCenter and zoom are not used.
         */
        override fun show(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
            magnifier.show(
                Float.fromBits((sourceCenter shr 32).toInt()),
                Float.fromBits((sourceCenter and 0xFFFFFFFF).toInt())
            )
        }

        override fun getSize(): IntSize {
            return IntSize(magnifier.width, magnifier.height)
        }

        override fun update() {
            magnifier.update()
        }

        override fun dismiss() {
            magnifier.dismiss()
        }
    }

    override fun create(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: Density,
        initialZoom: Float
    ): AndroidMagnifier {
        return AndroidMagnifier(Magnifier(view))
    }
}
