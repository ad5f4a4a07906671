package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object StagingImageRequestFactory {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newImageUploadRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ) =
        imageUri.path
            .let {
                // The file branch also needs a non-null path. A file Uri without one falls to the
                // content check and then to the FacebookException.
                if (UriUtils.isFileUri(imageUri) && it != null) {
                    newFileUploadRequest(accessToken, File(it), callback)
                } else if (UriUtils.isContentUri(imageUri)){
                    ParcelableResourceWithMimeType(imageUri, "image/png").run {
                        // Bundle(1) is sized for its one entry. this@run is the wrapped resource,
                        // not the bundle inside apply.
                        GraphRequest(accessToken, "me/staging_resources", Bundle(1).apply {
                            putParcelable("file", this@run)
                        }, HttpMethod.POST, callback)
                    }
                } else
                    throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }

    /**
     * ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be opened. The
     * descriptor is handed to the request and is not closed here.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newFileUploadRequest(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ) = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        .let {
            ParcelableResourceWithMimeType(it, "image/png")
        }.run {
            GraphRequest(
                accessToken, "me/staging_resources", Bundle(1).apply {
                    putParcelable("file", this@run)
                },
                HttpMethod.POST, callback
            )
        }
}
