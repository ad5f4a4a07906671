/*
 * Pairs a StatisticTypeInfo uri with an open AssetFileDescriptor, as a ResourceScope.Callback.
 */
package unnamed

import android.content.res.AssetFileDescriptor

public class AssetUriFileDescriptor(
    private val uri: StatisticTypeInfo,
    public val fileDescriptor: AssetFileDescriptor,
) : ResourceScope.Callback()
