/*
 * Picks an ImageDecoder source for a resource scope. A local file wins when there is one;
 * otherwise the type of the scope's state chooses between an asset path, an asset descriptor, a
 * package resource or a byte buffer. A null result means this scope cannot be decoded through
 * ImageDecoder. Each private factory wraps one ImageDecoder.createSource overload.
 */
package unnamed

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import androidx.annotation.RequiresApi
import java.io.File
import java.nio.ByteBuffer

/**
 * Converts this [ResourceScope] into the respective [ImageDecoder.Source], or returns null when it can't be decoded that way.
 */
internal fun ResourceScope.createImageSource(
    options: ImageOptions,
    animated: Boolean
): ImageDecoder.Source? {
    // Without a local file the state checks below still apply.
    if (network == FileSystem.LOCAL) {
        val file = repository
        if (file != null) return imageSourceFromFile(file.toFile())
    }
    // State is read once into a local so that the when branches can smart-cast it.
    val current = state
    return when {
        current is FilePathHolder -> imageSourceFromAssets(current.filePath, options.context.assets)
        // The descriptor overload needs API 29. On older devices, descriptor state falls to the
        // else branch and gives null.
        current is AssetUriFileDescriptor && Build.VERSION.SDK_INT >= 29 -> imageSourceFromAssetUriFileDescriptor(current)
        current is PackageResourceKey -> imageSourceFromPackage(current, options.context)
        current is ByteBufferHolder -> {
            // Byte buffers are refused only when the device is below API 30, the image is animated
            // and the buffer is not direct. For example, on API 28 an animated heap buffer gives
            // null, while a still image from the same buffer gets a source.
            val canUseByteBuffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !animated || current.buffer.isDirect
            if (canUseByteBuffer) imageSourceFromByteBuffer(current.buffer) else null
        }
        else -> null
    }
}

// region Source Factories
private fun imageSourceFromFile(file: File) = ImageDecoder.createSource(file)

private fun imageSourceFromByteBuffer(buffer: ByteBuffer) = ImageDecoder.createSource(buffer)

@RequiresApi(29)
private fun imageSourceFromAssetUriFileDescriptor(fileDescriptor: AssetUriFileDescriptor): ImageDecoder.Source? {
    val descriptor = fileDescriptor.fileDescriptor
    return try {
        // Seeking to startOffset puts the descriptor at the asset's start, because an asset
        // descriptor can cover part of a larger file. If the seek fails with ErrnoException, the
        // function returns null.
        Os.lseek(descriptor.fileDescriptor, descriptor.startOffset, OsConstants.SEEK_SET)
        // The callable hands back the descriptor, already positioned, only when the decoder asks
        // for it.
        ImageDecoder.createSource { passDescriptor(descriptor) }
    } catch (e: ErrnoException) {
        null
    }
}

private fun imageSourceFromAssets(filePath: String, assets: AssetManager) = ImageDecoder.createSource(assets, filePath)

/** Hands the already positioned descriptor to the decoder. */
private fun passDescriptor(descriptor: AssetFileDescriptor) = descriptor

private fun imageSourceFromPackage(packageResource: PackageResourceKey, context: Context): ImageDecoder.Source? {
    // Only resources in this app's own package are resolved, through the context's resources. Any
    // other package gives null.
    return if (packageResource.packageName == context.packageName) {
        ImageDecoder.createSource(context.resources, packageResource.resourceId)
    } else null
}
// endregion
